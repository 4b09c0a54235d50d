package com.soltarel.snowdropslivewallpaper;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher activity. Started plainly it lists the settings categories; started with a
 * category's ordinal it shows that category's settings page.
 */
public class SettingsFragmentActivity extends Activity {
    // a banner row on each page when on, else an interstitial before a page
    public static boolean showBannerAd = true;

    // intent extra holding the SettingsCategory ordinal of the page to show
    static final String EXTRA_CATEGORY = "category";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int category = getIntent().getIntExtra(EXTRA_CATEGORY, -1);
        if (category >= 0) {
            if (savedInstanceState == null) {
                getFragmentManager().beginTransaction()
                        .replace(android.R.id.content, createFragment(SettingsCategory.values()[category]))
                        .commit();
            }
            return;
        }

        if (!showBannerAd) {
            AdController.loadInterstitialAd(this);
        }

        // the list of categories, in ordinal order
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.settings_categories)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list is in ordinal order, so the position is the category's ordinal
                Intent intent = new Intent(SettingsFragmentActivity.this, SettingsFragmentActivity.class);
                intent.putExtra(EXTRA_CATEGORY, position);
                startActivityForResult(intent, 0);
            }
        });
        setContentView(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the page has shown the interstitial: load the next one
        if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("adProcessed", false)) {
            AdController.loadInterstitialAd(this);
        }
    }

    private static Fragment createFragment(SettingsCategory category) {
        switch (category) {
            case ANIMATIONS:
                return new AnimationsSettingsFragment();
            case BACKGROUNDS:
                return new BackgroundsSettingsFragment();
            case EFFECTS:
                return new EffectsSettingsFragment();
            default:
                return new CommonSettingsFragment();
        }
    }
}
