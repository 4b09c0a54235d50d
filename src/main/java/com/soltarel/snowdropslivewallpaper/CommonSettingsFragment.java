package com.soltarel.snowdropslivewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import java.io.IOException;

/**
 * Common settings page. The period and volume items are shown only when matching assets exist.
 */
public class CommonSettingsFragment extends PreferenceFragment implements OnSharedPreferenceChangeListener {
    // boolean, indicating that a preference has been changed
    public static boolean preferencesChanged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // load preferences from file
        addPreferencesFromResource(R.xml.settings_fragment_common);

        if (SettingsFragmentActivity.showBannerAd) { // Apply the bannerAd
            BannerAdPreference bap = new BannerAdPreference(getActivity());
            PreferenceCategory bc = (PreferenceCategory) findPreference("bannerCat");
            bc.addPreference(bap);
        } else {
            // Use the available interstitial ad
            if(!SettingsFragmentActivity.showBannerAd && AdController.interstitialAd != null && AdController.interstitialAd.isLoaded()) {
                AdController.interstitialAd.show();

                // Create the intent
                Intent returnIntent = new Intent();
                returnIntent.putExtra("adProcessed", true);
                getActivity().setResult(Activity.RESULT_OK, returnIntent);
            }
        }

        // get the list of files from the assets folder
        String[] files = null;
        try {
            files = this.getActivity().getAssets().list("");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // check if a background file and sound file exist in assets-folder
        // add corresponding preferences otherwise hide them

        // retrieve the preference categories
        PreferenceScreen common_settings_screen = (PreferenceScreen) findPreference("common_settings_screen");
        SeekBarPref sbpVolume = (SeekBarPref) findPreference("volumeLevel");
        ListPreference periodList = (ListPreference) findPreference("period");

        // Remove all items
        common_settings_screen.removePreference(sbpVolume);
        common_settings_screen.removePreference(periodList);

        boolean itemAdded = false;
        boolean soundAdded = false;
        for (String file : files) {
            String filename = FileUtils.normalizeName(file);

            // check if file is one of the background files and not already added
            if (!itemAdded && filename.startsWith("ground_")) {
                common_settings_screen.addPreference(periodList);//restore item
                itemAdded = true;
            }
            // check if file is a sound file and not already added
            else if (!soundAdded && (filename.contains("_sound_") || filename.contains("sound_") || filename.contains("_sound"))) {
                common_settings_screen.addPreference(sbpVolume); //restore item
                soundAdded = true;
            }
        }
    }

    @Override
    public void onPause() {
        // The listener is active only while resumed, so changes made elsewhere while paused do not
        // set the flag.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        super.onResume();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Any key counts as a change, and the static flag is not reset here.
        preferencesChanged = true;
    }
}
