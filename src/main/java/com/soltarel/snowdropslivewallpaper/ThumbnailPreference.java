package com.soltarel.snowdropslivewallpaper;

import android.content.Context;
import android.preference.CheckBoxPreference;

/**
 * Background row: the thumbnail as its icon, a caption and a check mark.
 */
public class ThumbnailPreference extends CheckBoxPreference {

    public ThumbnailPreference(Context context) {
        super(context);
    }

    public void setCaption(String caption) {
        setTitle(caption);
    }

    // A click does not toggle the check: BackgroundClickListener alone changes it.
    @Override
    protected void onClick() {
    }
}
