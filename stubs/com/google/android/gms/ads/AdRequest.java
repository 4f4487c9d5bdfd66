// Ads SDK stand-in: an ad request, built once and handed to every banner, interstitial and rewarded load.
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
