package com.soltarel.snowdropslivewallpaper;

import android.content.SharedPreferences;
import android.preference.Preference;

import java.util.Iterator;

// click listener for background preferences
// that toggles the clicked thumbnail and stores it as the selected background
class BackgroundClickListener implements Preference.OnPreferenceClickListener {
    final BackgroundsSettingsFragment fragment;

    BackgroundClickListener(BackgroundsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference pref) {

        // Clicking an unchecked thumbnail checks it and saves its key. Clicking a checked one only
        // unchecks it and leaves the stored key as it was. All other thumbnails are unchecked.
        for (Iterator<ThumbnailPreference> it= fragment.backgroundPrefs.iterator(); it.hasNext();) {
            ThumbnailPreference bp = it.next();

            if (bp.getKey().equals(pref.getKey()) && bp.isChecked()) {
                bp.setChecked(false);

            } else if(bp.getKey().equals(pref.getKey()) && !bp.isChecked()) {
                bp.setChecked(true);
                // "switch on" the listBackground
                SharedPreferences.Editor editor = fragment.prefs.edit();
                // The old value is removed and committed before the new one is written. As a
                // result, change listeners hear of it even when the same key is stored again.
                editor.remove("listBackground");
                editor.commit();
                editor.putString("listBackground", bp.getKey());
                editor.commit();
            } else {
                bp.setChecked(false);
            }
        }
        return true;
    }
}
