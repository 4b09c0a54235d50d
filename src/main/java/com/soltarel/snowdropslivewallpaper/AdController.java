package com.soltarel.snowdropslivewallpaper;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the interstitial ad that a settings page shows when banner ads are off.
 */
class AdController {
    // the interstitial, shown once by the next page that opens
    static InterstitialAd interstitialAd;

    // create a new interstitial and request its ad
    static void loadInterstitialAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitialAd));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
