/*
 * Stand-in for the Google Mobile Ads AdListener (Google Play services ads), holding only the
 * callback this project overrides: onAdLoaded(), which the stand-in AdView calls on the main thread
 * after loadAd. The default does nothing.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
