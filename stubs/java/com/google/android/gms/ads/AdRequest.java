/*
 * Stand-in for the Google Mobile Ads AdRequest (Google Play services ads), holding only what this
 * project calls: new AdRequest.Builder().build(). The request carries nothing; AdView.loadAd only
 * needs an instance.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
