// Stand-in for the ads SDK's AdRequest, which cannot be had here: a plain request with no
// targeting. Nothing is sent anywhere.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
