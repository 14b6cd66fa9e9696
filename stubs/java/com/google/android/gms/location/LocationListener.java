/*
 * Stand-in for the fused location LocationListener (Google Play services location), holding only
 * what this project calls: onLocationChanged(Location). The stand-in FusedLocationApi calls it from
 * an android.location.LocationListener registered with the platform LocationManager.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
