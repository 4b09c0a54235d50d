/*
 * Preference whose row is an ad banner rather than a title and summary. onCreateView builds the
 * view once. It makes an AdView of banner size and puts it in a centered vertical LinearLayout
 * that fills the width, then requests an ad. Later calls return that same container, so the ad is
 * requested only once per preference.
 */
package com.soltarel.snowdropslivewallpaper;

import android.content.Context;
import android.preference.Preference;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAdPreference extends Preference {
    private AdView adView;
    /**
     * Kept from the constructor so that onCreateView builds its views with this context instead of
     * the parent's.
     */
    private Context context;
    private LinearLayout container;

    public BannerAdPreference(Context context) {
        super(context);
        initialize(context);
    }

    private void initialize (Context context) {
        this.context = context;
        adView = null;
        container = null;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // container doubles as the built-once marker. When the bannerAd string is "0" it stays
        // null and null is returned, so every later call makes a new AdView and checks the id
        // again.
        if (container == null) {
            adView = new AdView(context);
            // ad unit id, "0" disables the banner
            String bannerAdId = context.getResources().getString(R.string.bannerAd);
            if (!bannerAdId.equals("0")) {
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(bannerAdId);

                container = new LinearLayout(context);
                container.setGravity(Gravity.CENTER);
                container.setOrientation(LinearLayout.VERTICAL);
                ViewGroup.LayoutParams containerLayoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                container.addView(adView, containerLayoutParams);

                //Request an ad
                AdRequest adRequest = new AdRequest.Builder().build();
                // Load ads into this adView.
                adView.loadAd(adRequest);
            }
        }

        return container;
    }
}
