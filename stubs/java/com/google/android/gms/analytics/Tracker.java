/*
 * Stand-in for Google Analytics' Tracker (Google Play services analytics), holding only what this
 * project calls: setScreenName(String) and send(Map). Instead of sending hits anywhere, each hit is
 * logged; nothing leaves the machine.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Tracker {
    /** Key under which send() records the screen name current at the time of the hit. */
    public static final String SCREEN_NAME = "screenName";

    private final Map<String, String> settings;
    private String screenName;

    Tracker(Map<String, String> settings) {
        this.settings = Collections.unmodifiableMap(settings);
    }

    /** Sets the screen name that the following hits carry; null clears it. */
    public synchronized void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Records a hit built by HitBuilders, together with the current screen name. */
    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>();
        if (params != null) {
            hit.putAll(params);
        }
        if (!hit.containsKey(SCREEN_NAME)) {
            hit.put(SCREEN_NAME, screenName);
        }
        Log.d(GoogleAnalytics.TAG, "hit for " + settings.get("ga_trackingId") + ": " + hit);
    }
}
