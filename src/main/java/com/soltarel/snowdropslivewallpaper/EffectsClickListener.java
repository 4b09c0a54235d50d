package com.soltarel.snowdropslivewallpaper;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import java.util.ArrayList;
import java.util.Iterator;

// click listener for effects preferences
// that keeps only the clicked effect checked
class EffectsClickListener implements Preference.OnPreferenceClickListener {
    final EffectsSettingsFragment fragment;
    private final ArrayList checkBoxList;

    //Constructor. Needs a reference to the encompassed fragment
    EffectsClickListener(EffectsSettingsFragment fragment, ArrayList checkBoxList) {
        this.fragment = fragment;
        this.checkBoxList = checkBoxList;
    }

    @Override
    public boolean onPreferenceClick(Preference pref) {

        // Unchecks every other listed box and ensures the clicked one ends checked, so at most one
        // listed effect stays on. Clicking the checked box does not turn it off.
        for (Iterator it= checkBoxList.iterator(); it.hasNext();) {
            CheckBoxPreference cbp = (CheckBoxPreference) it.next();

            if (!cbp.getKey().equals(pref.getKey()) && cbp.isChecked()) {
                cbp.setChecked(false);
            }
            else if(cbp.getKey().equals(pref.getKey()) && !cbp.isChecked()) {
                cbp.setChecked(true);
            }
        }
        // Returning false lets the framework go on with its own click handling after this
        // listener.
        return false;
    }
}
