/*
 * Builds the effects settings screen from an XML layout, then trims it to the effects for which
 * matching asset files exist. onCreate first adds a banner or shows an interstitial that has
 * already loaded. It then scans the asset root once to set one found flag per effect, and removes
 * each checkbox whose flag stayed false. Every remaining checkbox, plus the always-present "none",
 * joins a list shared with an EffectsClickListener so that one effect stays checked. While
 * resumed, the fragment listens for preference changes and raises a static flag.
 */
package com.soltarel.snowdropslivewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import java.io.IOException;
import java.util.ArrayList;

public class EffectsSettingsFragment extends PreferenceFragment implements OnSharedPreferenceChangeListener {
    // boolean, indicating that a preference has been changed
    public static boolean preferencesChanged;

    /**
     * Expects bannerCat, effects_settings_screen and every effect key to be defined in
     * settings_fragment_effects, because each lookup result is cast and used without a null check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // load preferences from file
        addPreferencesFromResource(R.xml.settings_fragment_effects);

        // With banners on, a BannerAdPreference is appended to the bannerCat category. Otherwise
        // an interstitial is shown only if one has already loaded, and nothing is shown when it
        // has not.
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
                // Sets the hosting activity's result to RESULT_OK with adProcessed true, which its
                // caller receives when the activity finishes.
                getActivity().setResult(Activity.RESULT_OK, returnIntent);
            }
        }

        // One flag per effect. Each turns true once any asset name matches that effect's pattern,
        // and it decides below whether the effect's checkbox stays on the screen.
        boolean raindropsFound = false;
        boolean mistedFound = false;
        boolean frozenFound = false;
        boolean crashedFound = false;
        boolean overlayFound = false;
        boolean rainFound = false;
        boolean snowfallFound = false;
        boolean sparksFound = false;
        boolean fireworksFound = false;
        boolean stampsFound = false;
        boolean mistFound = false;
        boolean webFound = false;
        // get the list of files from the assets folder
        String[] files = null;
        try {
            // Lists the names at the asset root only; the contents of subfolders are not scanned.
            files = this.getActivity().getAssets().list("");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The else-if chain lets each file set at most one flag, and the !found tests let a later
        // file fall through once a flag is set. For example, if two names both contain overlay_
        // and _rain, the first sets only overlayFound. The second skips the now-true overlay test
        // and sets rainFound.
        for (String file : files) {
            String filename = FileUtils.normalizeName(file);

            // check if file is one of the glass files and its orientation
            if (filename.contains("drops_on_glass") && filename.contains("_hor") && !raindropsFound) {
                raindropsFound = true;
            }
            else if (filename.contains("misted_glass") && filename.contains("_hor") && !mistedFound) {
                mistedFound = true;
            }
            else if (filename.contains("frozen_glass") && filename.contains("_hor") && !frozenFound) {
                frozenFound = true;
            } else if (filename.contains("crash_glass") && filename.contains("_hor") && !crashedFound) {
                crashedFound = true;
            }
            else if (filename.contains("overlay_") && !overlayFound) {
                overlayFound = true;
            }

            // check if file is one of the rain files
            else if (filename.contains("_rain") && !rainFound) {
                rainFound = true;
            }
            // check if file is one of the snow files
            else if (filename.contains("_snowfall") && !snowfallFound) {
                snowfallFound = true;
            }

            else if (filename.contains("spark_") && !sparksFound) {
                sparksFound = true;
            } else if (filename.contains("firework_") && !fireworksFound) {
                fireworksFound = true;
            } else if (filename.contains("stamp_") && !stampsFound) {
                stampsFound = true;
            } else if (filename.contains("fog_")) {
                mistFound = true;
            } else if (filename.contains("web_") && filename.contains("_hor") && !webFound) {
                webFound = true;
            }
        }

        // retrieve the screen holding the preferences to be hidden
        PreferenceScreen effects_settings_screen = (PreferenceScreen) findPreference("effects_settings_screen");
        // retrieve the preferences from the corresponding resource
        final ArrayList<CheckBoxPreference> checkBoxList = new ArrayList<CheckBoxPreference>();
        // The listener gets the list while it is still empty. The boxes are added to that same
        // list afterwards, so the listener sees every box that stays on the screen.
        EffectsClickListener cl = new EffectsClickListener(this, checkBoxList);

        // none is always listed and never removed. Choosing it unchecks any effect, and it keeps
        // at least one choice on the screen when no effect assets exist.
        CheckBoxPreference cbpNone = (CheckBoxPreference) findPreference("none");

        CheckBoxPreference cbpRaindrops = (CheckBoxPreference) findPreference("drops_on_glass");
        CheckBoxPreference cbpMistedGlass = (CheckBoxPreference) findPreference("misted_glass");
        CheckBoxPreference cbpFrozenGlass = (CheckBoxPreference) findPreference("frozen_glass");
        CheckBoxPreference cbpCrashedGlass = (CheckBoxPreference) findPreference("crash_glass");

        CheckBoxPreference cbpOverlay = (CheckBoxPreference) findPreference("overlay_enabled");

	CheckBoxPreference cbpRain = (CheckBoxPreference) findPreference("rain_enabled");
        CheckBoxPreference cbpSnowfall = (CheckBoxPreference) findPreference("snowfall_enabled");

        CheckBoxPreference cbpSparks = (CheckBoxPreference) findPreference("sparks_enabled");
        CheckBoxPreference cbpFireworks = (CheckBoxPreference) findPreference("fireworks_enabled");
        CheckBoxPreference cbpStamps = (CheckBoxPreference) findPreference("stamps_enabled");
        CheckBoxPreference cbpMist = (CheckBoxPreference) findPreference("mist_enabled");

        CheckBoxPreference cbpWeb = (CheckBoxPreference) findPreference("web_enabled");

        // set the listener for none
        cbpNone.setOnPreferenceClickListener(cl);
        checkBoxList.add(cbpNone);

        // check if no file was found and remove the preference
        if (!raindropsFound) {
            effects_settings_screen.removePreference(cbpRaindrops);
        }
        else {
            //set the listener
            cbpRaindrops.setOnPreferenceClickListener(cl);
            checkBoxList.add(cbpRaindrops);
        }
        if (!mistedFound) {
            effects_settings_screen.removePreference(cbpMistedGlass);
        }
        else {
            //set the listener
            cbpMistedGlass.setOnPreferenceClickListener(cl);
            checkBoxList.add(cbpMistedGlass);
        }
        if (!frozenFound) {
            effects_settings_screen.removePreference(cbpFrozenGlass);
        }
        else {
            //set the listener
            cbpFrozenGlass.setOnPreferenceClickListener(cl);
            checkBoxList.add(cbpFrozenGlass);
        }
        if (!crashedFound) {
            effects_settings_screen.removePreference(cbpCrashedGlass);
        }
        else {
            //set the listener
            cbpCrashedGlass.setOnPreferenceClickListener(cl);
            checkBoxList.add(cbpCrashedGlass);
        }

        if (!overlayFound) {
            effects_settings_screen.removePreference(cbpOverlay);
        }
        else {
            //set the click listener and add to checkbox list
            cbpOverlay.setOnPreferenceClickListener(cl);
            checkBoxList.add(cbpOverlay);
        }

        if (!rainFound) {
            effects_settings_screen.removePreference(cbpRain);
        }
        else {
            //set the click listener and add to checkbox list
            cbpRain.setOnPreferenceClickListener(cl);
            checkBoxList.add(cbpRain);
        }
        if (!snowfallFound) {
            effects_settings_screen.removePreference(cbpSnowfall);
        }
        else {
            //set the click listener and add to checkbox list
            cbpSnowfall.setOnPreferenceClickListener(cl);
            checkBoxList.add(cbpSnowfall);
        }
        if (!sparksFound) {
            effects_settings_screen.removePreference(cbpSparks);
        }
        else {
            //set the click listener and add to checkbox list
            cbpSparks.setOnPreferenceClickListener(cl);
            checkBoxList.add(cbpSparks);
        }
        if (!fireworksFound) {
            effects_settings_screen.removePreference(cbpFireworks);
        }
        else {
            //set the click listener and add to checkbox list
            cbpFireworks.setOnPreferenceClickListener(cl);
            checkBoxList.add(cbpFireworks);
        }
        if (!stampsFound) {
            effects_settings_screen.removePreference(cbpStamps);
        }
        else {
            //set the click listener and add to checkbox list
            cbpStamps.setOnPreferenceClickListener(cl);
            checkBoxList.add(cbpStamps);
        }
        if (!mistFound) {
            effects_settings_screen.removePreference(cbpMist);
        }
        else {
            //set the click listener and add to checkbox list
            cbpMist.setOnPreferenceClickListener(cl);
            checkBoxList.add(cbpMist);
        }

        if (!webFound) {
            effects_settings_screen.removePreference(cbpWeb);
        }
        else {
            cbpWeb.setOnPreferenceClickListener(cl);
            checkBoxList.add(cbpWeb);
        }
    }

    /**
     * The listener is active only between onResume and onPause, so changes made while the fragment
     * is paused do not raise preferencesChanged.
     */
    @Override
    public void onPause() {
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
        // Raised for any changed key, whatever its new value. This class never resets it, and
        // being static it is shared by all instances and outlives this fragment.
        preferencesChanged = true;
    }
}
