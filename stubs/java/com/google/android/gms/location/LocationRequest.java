/*
 * Stand-in for LocationRequest (Google Play services location), holding only what this project
 * calls: the constructor, setInterval, setFastestInterval, setPriority and the
 * PRIORITY_BALANCED_POWER_ACCURACY and PRIORITY_NO_POWER constants. The stand-in FusedLocationApi
 * reads it to choose LocationManager providers and the minimum time between updates.
 */
package com.google.android.gms.location;

public final class LocationRequest {
    /** Served by the platform's gps, network (and fused, when present) providers. */
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    /** Served by the platform's passive provider only: fixes that other apps asked for. */
    public static final int PRIORITY_NO_POWER = 105;

    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long interval = 60 * 60 * 1000L;
    private long fastestInterval = -1;

    public LocationRequest() {
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    /** The fastest interval if set, otherwise the interval. */
    public long getFastestInterval() {
        return fastestInterval >= 0 ? fastestInterval : interval;
    }
}
