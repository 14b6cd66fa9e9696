/*
 * Stand-in for the Google Mobile Ads AdView (Google Play services ads), holding only what this
 * project calls: the layout constructors, setAdListener, loadAd, pause, resume and destroy.
 * Instead of fetching a banner it shows nothing (an empty FrameLayout) and loadAd reports success:
 * it posts AdListener.onAdLoaded() to the main thread, to whatever listener is set when the post
 * runs, so the app's banner code runs. pause and resume do nothing; destroy drops a pending answer.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean destroyed;

    private final Runnable deliverLoaded = new Runnable() {
        @Override
        public void run() {
            AdListener listener = adListener;
            if (!destroyed && listener != null) {
                listener.onAdLoaded();
            }
        }
    };

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The listener may be set before or after loadAd, or cleared with null. */
    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /** Answers on the main thread with onAdLoaded(); a newer load replaces a pending one. */
    public void loadAd(AdRequest request) {
        if (destroyed) {
            return;
        }
        mainHandler.removeCallbacks(deliverLoaded);
        mainHandler.post(deliverLoaded);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacks(deliverLoaded);
    }
}
