/*
 * Makes the effect checkboxes act like radio buttons. On each click it walks the list it shares
 * with EffectsSettingsFragment, unchecking every other checked box and checking the clicked one if
 * it is off.
 */
package com.soltarel.snowdropslivewallpaper;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import java.util.ArrayList;
import java.util.Iterator;

// click listener for effects preferences
// that keeps only the clicked effect checked
class EffectsClickListener implements Preference.OnPreferenceClickListener {
    final EffectsSettingsFragment fragment;
    private final ArrayList<CheckBoxPreference> checkBoxList;

    //Constructor. Needs a reference to the encompassed fragment
    EffectsClickListener(EffectsSettingsFragment fragment, ArrayList<CheckBoxPreference> checkBoxList) {
        this.fragment = fragment;
        this.checkBoxList = checkBoxList;
    }

    @Override
    public boolean onPreferenceClick(Preference pref) {

        for (Iterator<CheckBoxPreference> it= checkBoxList.iterator(); it.hasNext();) {
            CheckBoxPreference cbp = it.next();

            // Boxes are matched by key. A clicked box that is found unchecked is turned back on,
            // so after any click the clicked effect is the only one checked.
            if (!cbp.getKey().equals(pref.getKey()) && cbp.isChecked()) {
                cbp.setChecked(false);
            }
            else if(cbp.getKey().equals(pref.getKey()) && !cbp.isChecked()) {
                cbp.setChecked(true);
            }
        }
        return false;
    }
}
