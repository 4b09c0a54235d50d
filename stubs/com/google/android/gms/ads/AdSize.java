// Stand-in for the ads SDK's AdSize: a banner's size in dp. The app names the banner size "a".
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize a = new AdSize(320, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
