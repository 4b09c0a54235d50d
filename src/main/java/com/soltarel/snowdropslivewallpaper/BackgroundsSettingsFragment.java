package com.soltarel.snowdropslivewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Settings page with one thumbnail per background asset plus a dynamic entry. Any preference
 * change while resumed sets the static preferencesChanged flag.
 */
public class BackgroundsSettingsFragment extends PreferenceFragment implements OnSharedPreferenceChangeListener {

    // field, holding the default shared preferences
    SharedPreferences prefs;

    // background preferences, iterated by the click listener
    ArrayList<ThumbnailPreference> backgroundPrefs;

    // boolean, indicating that a preference has been changed
    public static boolean preferencesChanged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // load preferences from file
        addPreferencesFromResource(R.xml.settings_fragment_backgrounds);

        // With banner ads on, a banner row is added to the "bannerCat" category. Otherwise an
        // interstitial is shown only if one is already loaded.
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
                // The calling activity receives RESULT_OK with "adProcessed" set to true, and only
                // when an interstitial was shown.
                returnIntent.putExtra("adProcessed", true);
                getActivity().setResult(Activity.RESULT_OK, returnIntent);
            }
        }

        // Category for background preferences
        PreferenceCategory backgroundsCategory = (PreferenceCategory) findPreference("backgroundsCategory");
        backgroundPrefs = new ArrayList<ThumbnailPreference>();

        // get the list of files from the assets folder
        String[] files = null;
        try {
            files = this.getActivity().getAssets().list("");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // matches any background file unless an orientation suffix is found
        String orientation = "background";
        // The first file in list order whose name has "ground_" and an orientation suffix fixes
        // the suffix for all thumbnails. If no file has one, "background" is kept, and every name
        // containing it matches below.
        for (String file : files) {
            String filename = FileUtils.normalizeName(file);
            // check if file is one of the background files and its orientation
            if((filename.contains("_hor") || filename.contains("_landscape")) && filename.contains("ground_")) {
                // A horizontal suffix is tested before a vertical one, but only within the same
                // file. Across files, list order decides.
                if(filename.contains("_hor"))
                    orientation = "_hor";
                else if(filename.contains("_landscape"))
                    orientation = "_landscape";
                break;
            } else if((filename.contains("_vert") || filename.contains("_portrait")) && filename.contains("ground_")) {
                if(filename.contains("_vert"))
                    orientation = "_vert";
                else if(filename.contains("_portrait"))
                    orientation = "_portrait";
                break;
            }
        }

        // sample the icons for the elevated list
        BitmapFactory.Options opts = new BitmapFactory.Options();

        // sample 1/4 of the resolution
        opts.inSampleSize = 4;

        // shared preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // for add the listeners
        BackgroundClickListener bl = new BackgroundClickListener(this);

        // entry for the dynamic background
        ThumbnailPreference dynamicPref = new ThumbnailPreference(getActivity());
        dynamicPref.setEnabled(true);
        // Key "-1" marks the dynamic entry, which has no asset and no icon. The click listener
        // stores it in "listBackground" like any file name.
        dynamicPref.setKey("-1");
        dynamicPref.setCaption(getResources().getString(R.string.galleryDynamic));
        dynamicPref.setSelectable(true);
        dynamicPref.setDefaultValue(false);
        dynamicPref.setOnPreferenceClickListener(bl);
        dynamicPref.setIcon(null);
        // register with the click listener's list
        backgroundPrefs.add(dynamicPref);
        // add also to the category
        backgroundsCategory.addPreference(dynamicPref);

        // create category items
        for (String file : files) {
            String filename = FileUtils.normalizeName(file);

            // Any failure while building one item skips only that file. One example is a failed
            // read that leaves the byte array null.
            try {
                // check if file is one of the background files with matching orientation
                if (filename.contains(orientation) && filename.contains("ground_")) {
                    // exclude those three files
                    if (!(filename.contains("_top") || filename.contains("_bottom") || filename.contains("blankstub"))) {
                        // add each file as preference item
                        ThumbnailPreference p = new ThumbnailPreference(getActivity());
                        // The key is the raw asset name, not the normalized one, so the saved
                        // value can be passed straight back to the asset manager.
                        p.setKey(file);
                        p.setEnabled(true);
                        p.setSelectable(true);
                        p.setDefaultValue(false);
                        p.setOnPreferenceClickListener(bl);
                        byte[] backgroundByteArray = null;
                        InputStream backgroundStream = null;
                        try {
                            backgroundStream = this.getActivity().getAssets().open(file);
                            backgroundByteArray = FileUtils.readBytes(backgroundStream);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Bitmap previewBitmap = BitmapFactory.decodeByteArray(backgroundByteArray, 0, backgroundByteArray.length, opts);
                        BitmapDrawable bd = new BitmapDrawable(getResources(), previewBitmap);
                        p.setIcon(bd);
                        // register with the click listener's list
                        backgroundPrefs.add(p);
                        // add also to the category
                        backgroundsCategory.addPreference(p);
                    }
                }
            } catch (Exception e) {
                continue;
            }
        }
    }

    @Override
    public void onPause() {
        // The listener is registered only between onResume and onPause, so changes made while
        // paused do not set the flag.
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
        // Any key counts as a change. The flag is static and is never reset here.
        preferencesChanged = true;
    }
}
