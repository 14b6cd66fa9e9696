/*
 * Stand-in for FusedLocationProviderApi (Google Play services location), holding only what this
 * project calls: requestLocationUpdates(client, request, listener) and
 * removeLocationUpdates(client, listener). LocationServices.FusedLocationApi implements it on top of
 * the platform LocationManager.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {
    void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);

    void removeLocationUpdates(GoogleApiClient client, LocationListener listener);
}
