/*
 * Stand-in for AdMob's ad request (an ad service, not rebuilt here): built and handed to
 * AdView.loadAd, carrying nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
