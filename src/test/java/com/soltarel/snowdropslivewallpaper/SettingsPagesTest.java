package com.soltarel.snowdropslivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
    private Context context;
    private SharedPreferences prefs;
    private SettingsFragmentActivity list;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // the app's static flags live on between tests
        SettingsFragmentActivity.showBannerAd = true;
        AdController.interstitialAd = null;
        CommonSettingsFragment.preferencesChanged = false;
        AnimationsSettingsFragment.preferencesChanged = false;
        BackgroundsSettingsFragment.preferencesChanged = false;
        EffectsSettingsFragment.preferencesChanged = false;
    }

    // start the app as the launcher does and show its list
    private ListView startList() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        list = Robolectric.buildActivity(SettingsFragmentActivity.class, launch).setup().get();
        return (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
    }

    // choose a category from the list and start the page that it asks for
    private ActivityController<SettingsFragmentActivity> open(SettingsCategory category) {
        ListView categories = startList();
        categories.performItemClick(null, category.ordinal(), category.ordinal());
        Intent sent = shadowOf(list).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SettingsFragmentActivity.class, sent).setup();
    }

    private PreferenceFragment page(SettingsCategory category) {
        Activity activity = open(category).get();
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private static void click(PreferenceFragment page, String key) {
        page.findPreference(key).performClick(page.getPreferenceScreen());
    }

    @Test
    public void startListsTheCategoriesAndOpensTheChosenPage() {
        assertEquals(4, startList().getAdapter().getCount());
        assertEquals(BackgroundsSettingsFragment.class, page(SettingsCategory.BACKGROUNDS).getClass());
        assertEquals(EffectsSettingsFragment.class, page(SettingsCategory.EFFECTS).getClass());
    }

    @Test
    public void commonPageStoresPeriodAndVolume() {
        PreferenceFragment page = page(SettingsCategory.COMMON);
        ListPreference period = (ListPreference) page.findPreference("period");
        SeekBarPref volume = (SeekBarPref) page.findPreference("volumeLevel");
        assertNotNull(period);
        assertNotNull(volume);

        period.performClick(page.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        ((AlertDialog) period.getDialog()).getListView().performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60", prefs.getString("period", null));

        assertEquals(50, prefs.getInt("volumeLevel", -1));
        View row = volume.getView(null, page.getListView());
        ((SeekBar) row.findViewById(android.R.id.progress)).setProgress(30);
        assertEquals(30, prefs.getInt("volumeLevel", -1));
        assertTrue(CommonSettingsFragment.preferencesChanged);
    }

    @Test
    public void animationsPageHasASliderPerTargetedSprite() {
        PreferenceFragment page = page(SettingsCategory.ANIMATIONS);
        SeekBarPref bee = (SeekBarPref) page.findPreference("seekBar0");
        assertNotNull(page.findPreference("seekBar1"));
        assertNull(page.findPreference("seekBar2"));
        // the bee's strip has four frames, the first one yellow
        Bitmap preview = ((BitmapDrawable) bee.getIcon()).getBitmap();
        assertEquals(100, preview.getWidth());
        assertEquals(100, preview.getHeight());
        assertEquals(Color.rgb(230, 200, 0), preview.getPixel(99, 99));

        ((SeekBar) bee.getView(null, page.getListView()).findViewById(android.R.id.progress)).setProgress(7);
        assertEquals(7, prefs.getInt("seekBar0", -1));
        assertTrue(AnimationsSettingsFragment.preferencesChanged);

        prefs.edit().putBoolean("rain_enabled", true).putBoolean("snowfall_enabled", true).commit();
        page = page(SettingsCategory.ANIMATIONS);
        assertNotNull(page.findPreference("seekBar2"));
        assertEquals(100, prefs.getInt("seekBar2", -1));
        assertEquals(100, prefs.getInt("seekBar3", -1));
    }

    @Test
    public void backgroundsPageStoresTheClickedBackground() {
        PreferenceFragment page = page(SettingsCategory.BACKGROUNDS);
        PreferenceCategory backgrounds = (PreferenceCategory) page.findPreference("backgroundsCategory");
        assertEquals(3, backgrounds.getPreferenceCount());
        assertEquals(context.getString(R.string.galleryDynamic), page.findPreference("-1").getTitle());
        ThumbnailPreference meadow = (ThumbnailPreference) page.findPreference("ground_meadow_hor.png");
        // a quarter of the 64 pixels wide asset
        assertEquals(16, ((BitmapDrawable) meadow.getIcon()).getBitmap().getWidth());

        click(page, "ground_meadow_hor.png");
        assertTrue(meadow.isChecked());
        assertEquals("ground_meadow_hor.png", prefs.getString("listBackground", null));
        click(page, "ground_snow_hor.png");
        assertEquals("ground_snow_hor.png", prefs.getString("listBackground", null));
        // choosing another background unchecks the one chosen before
        assertFalse(meadow.isChecked());
        assertFalse(prefs.getBoolean("ground_meadow_hor.png", true));
        click(page, "ground_snow_hor.png");
        assertFalse(((ThumbnailPreference) page.findPreference("ground_snow_hor.png")).isChecked());
        assertEquals("ground_snow_hor.png", prefs.getString("listBackground", null));
        assertTrue(BackgroundsSettingsFragment.preferencesChanged);
    }

    @Test
    public void effectsPageKeepsOneFoundEffectChecked() {
        PreferenceFragment page = page(SettingsCategory.EFFECTS);
        for (String key : new String[] {"none", "drops_on_glass", "rain_enabled", "snowfall_enabled"}) {
            assertNotNull(key, page.findPreference(key));
        }
        for (String key : new String[] {"misted_glass", "frozen_glass", "crash_glass", "overlay_enabled",
                "sparks_enabled", "fireworks_enabled", "stamps_enabled", "mist_enabled", "web_enabled"}) {
            assertNull(key, page.findPreference(key));
        }

        click(page, "rain_enabled");
        click(page, "snowfall_enabled");
        for (String key : new String[] {"none", "drops_on_glass", "rain_enabled"}) {
            assertFalse(key, ((CheckBoxPreference) page.findPreference(key)).isChecked());
            assertFalse(key, prefs.getBoolean(key, false));
        }
        assertTrue(((CheckBoxPreference) page.findPreference("snowfall_enabled")).isChecked());
        assertTrue(prefs.getBoolean("snowfall_enabled", false));
        assertTrue(EffectsSettingsFragment.preferencesChanged);
    }

    @Test
    public void bannerRowHoldsAnAdView() {
        PreferenceFragment page = page(SettingsCategory.ANIMATIONS);
        PreferenceCategory bannerCat = (PreferenceCategory) page.findPreference("bannerCat");
        BannerAdPreference banner = (BannerAdPreference) bannerCat.getPreference(0);
        ViewGroup row = (ViewGroup) banner.getView(null, page.getListView());
        AdView adView = (AdView) row.getChildAt(0);
        assertEquals(context.getString(R.string.bannerAd), adView.getAdUnitId());
        assertEquals(AdSize.BANNER, adView.getAdSize());
    }

    @Test
    public void interstitialIsLoadedForPagesWithoutBanners() {
        SettingsFragmentActivity.showBannerAd = false;
        ActivityController<SettingsFragmentActivity> page = open(SettingsCategory.COMMON);
        assertEquals(context.getString(R.string.interstitialAd), AdController.interstitialAd.getAdUnitId());
        PreferenceCategory bannerCat = (PreferenceCategory) ((PreferenceFragment) page.get().getFragmentManager()
                .findFragmentById(android.R.id.content)).findPreference("bannerCat");
        assertEquals(0, bannerCat.getPreferenceCount());

        // no ad loads here (no network), so the page shows none and returns no result
        assertFalse(AdController.interstitialAd.isLoaded());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page.get()).getResultCode());
    }

    @Test
    public void fileUtilsNameRulesAndWholeStream() throws Exception {
        assertEquals("sprite_tr_bee_4fr", FileUtils.getDisplayName("sprite_tr_bee_4fr.png"));
        assertEquals("images", FileUtils.getDisplayName("images"));
        assertEquals("ground_snow_hor.png", FileUtils.normalizeName("Ground_Snow_HOR.png"));
        byte[] data = new byte[20000];
        data[19999] = 7;
        assertEquals(7, FileUtils.readBytes(new java.io.ByteArrayInputStream(data))[19999]);
    }
}
