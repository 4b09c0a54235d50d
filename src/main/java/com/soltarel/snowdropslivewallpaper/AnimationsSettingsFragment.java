package com.soltarel.snowdropslivewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("deprecation")
public class AnimationsSettingsFragment extends PreferenceFragment implements OnSharedPreferenceChangeListener {

	public AnimationsSettingsFragment() {
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings_fragment_animations);
		
		if (SettingsFragmentActivity.showBannerAd) {
			BannerAdPreference bannerAdPreference = new BannerAdPreference(getActivity());
			PreferenceCategory bannerCategory = (PreferenceCategory)findPreference("bannerCat");
			bannerCategory.addPreference(bannerAdPreference);
		} else {
			if (AdController.interstitialAd != null) {
				if (AdController.interstitialAd.isLoaded()) {
					AdController.interstitialAd.show();
					// The "adProcessed" result tells the calling activity the interstitial has
					// already been shown.
					Intent intent = new Intent();
					intent.putExtra("adProcessed", true);
					getActivity().setResult(Activity.RESULT_OK, intent);
				}				
			}
		}
		
		PreferenceCategory cat = (PreferenceCategory)findPreference("animationsCategory");
		
		int seekBarPreferenceCount = 0;	// animation seekBars counter
		InputStream frameInputStream;													// stream for frame source file
		BitmapFactory.Options opts = new BitmapFactory.Options();										// necessary to get width from decoded frame
		opts.inJustDecodeBounds = true;
		boolean rainEnabled = false;
		boolean snowfallEnabled = false;

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		
		rainEnabled = prefs.getBoolean("rain_enabled", false);
		snowfallEnabled = prefs.getBoolean("snowfall_enabled", false);
		
		String[] filenames = null;														// array for assets filenames
		try {
			filenames = getActivity().getAssets().list("");								// fill array with filenames of assets
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		String[] displayNames = new String[filenames.length];							// displayNames from filenames
		for (int i = 0; i < filenames.length; i++){
			displayNames[i] = FileUtils.getDisplayName(filenames[i]);
		}
		
		// sort displayNames and filenames arrays
		for (int i = 0; i < displayNames.length; i++) {
			for (int j = i + 1; j < displayNames.length; j++) {
				if (displayNames[j].trim().compareTo(displayNames[i].trim()) < 0) {
					String temp1 = displayNames[i];
					displayNames[i] = displayNames[j];
					displayNames[j] = temp1;
					
					String temp2 = filenames[i];
					filenames[i] = filenames[j];
					filenames[j] = temp2;
				}
			}
		}
		
		// create preferences
		for (int i = 0; i < filenames.length; i++) {
			// we need only sprites in this category
			if (displayNames[i].contains("sprite")) {
				// drops, rain and snowfall sprites are loaded only if respective checkbox is checked in prefs
				if (displayNames[i].contains("_drops_")) {
					// A skipped drops, rain or snowfall sprite does not advance the counter, so
					// enabling one of them shifts the keys of the sprites sorted after it.
					if (prefs.getBoolean("drops_on_glass", false) == false) continue;
				}
				if (displayNames[i].contains("_rain")) {
					if (rainEnabled == false) continue;
				}
				if (displayNames[i].contains("_snowfall")) {
					if (snowfallEnabled == false) continue;
				}
					
					// create a preference for each targeted sprite
				if (displayNames[i].contains("_tr_")) {		// only for targeted sprites
						int numFrames = 1;														// number of frames for sprite (from filename)
						String[] name = displayNames[i].split("_");						// split name into parts
						for (String str : name) { 										// from filename										
							if (str.endsWith("fr")) {									// get how meny frames it contains
								// A token such as "4fr" is split on lowercase letters, leaving "4"
								// as the frame count.
								numFrames = Integer.valueOf(str.split("[a-z]")[0]);
								break;
							}
						}
											
					// get frame preview bitmap								
					byte[] frameArray = null;												// byte array to hold frame stream and decode it to bitmap
					try {
						frameArray = FileUtils.readBytes(getActivity().getAssets().open(filenames[i]));
					} catch (IOException e) {
						e.printStackTrace();
					}
						
					frameInputStream = new ByteArrayInputStream(frameArray);					//create new stream from array
					// With inJustDecodeBounds set, this only fills outWidth and outHeight and
					// returns no bitmap.
					BitmapFactory.decodeStream(frameInputStream, null, opts);					// and decode it to get width
					
					Bitmap previewImage = BitmapFactory.decodeByteArray(frameArray, 0, frameArray.length);		// create bitmap from array

					// Sprites are horizontal frame strips, so a 400px wide, 4 frame sprite yields
					// its first 100px wide frame as the preview.
					previewImage = Bitmap.createBitmap(previewImage, 0, 0, opts.outWidth / numFrames, opts.outHeight);	// cut off extra frames of sprite
					previewImage = Bitmap.createScaledBitmap(previewImage, 100, 100, false);	// resize sprite for preview
							
					// create seekbar preference
					SeekBarPref seekBar = new SeekBarPref (getActivity(), previewImage, seekBarPreferenceCount);
					// Rain and snowfall sliders start at 100 instead of the slider's own default.
					if (displayNames[i].contains("_rain") || displayNames[i].contains("_snowfall")){		// if we are using one of rain or snowfall sprites					
						seekBar.setValue(100);													// set default seekBar value to 100
						seekBar.setDefaultValue(100);
					}
					seekBar.setKey("seekBar" + seekBarPreferenceCount);
					seekBarPreferenceCount++;
					cat.addPreference(seekBar);
				} else {
					// The counter also advances for untargeted sprites, so "seekBarN" keys follow
					// a sprite's position among the listed, enabled sprites rather than counting
					// only the sliders shown.
					seekBarPreferenceCount++;
					continue;
				}
			}
		}
	}

	@Override
	public void onPause() {
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this); 
		super.onPause();
	}

	@Override
	public void onResume() {
		// Listening only between resume and pause keeps the listener from outliving the visible
		// fragment.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		super.onResume();
	}
	
	public static boolean preferencesChanged = false;
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Set on any key change and never cleared here.
		preferencesChanged = true;
	}
}
