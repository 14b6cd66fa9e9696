/*
 * Stand-in for LocationServices (Google Play services location), holding only what this project
 * calls: API (for GoogleApiClient.Builder.addApi) and FusedLocationApi. There is no fused location
 * service here; FusedLocationApi hands on to android.location.LocationManager, the platform location
 * service:
 * - requestLocationUpdates registers one android.location.LocationListener, on the main looper, on
 *   each of the "gps", "network" and (when the device has it) "fused" providers, or on "passive"
 *   only for PRIORITY_NO_POWER; minimum time is the request's fastest interval, minimum distance 0.
 *   Every fix from those providers goes to the given gms LocationListener. If a provider already
 *   has a last known location, the newest one is also delivered (posted to the main thread).
 * - Providers the app may not use (SecurityException) are skipped and logged.
 * - removeLocationUpdates, or disconnecting the client, unregisters the platform listener.
 * The client must be connected; otherwise the request is logged and ignored.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocationServices {
    private static final String TAG = "LocationServices";

    public static final Api API = new Api("LocationServices.API", Context.LOCATION_SERVICE);

    public static final FusedLocationProviderApi FusedLocationApi = new PlatformFusedLocationApi();

    private LocationServices() {
    }

    /** One gms listener's registration with the platform LocationManager. */
    private static final class Registration implements android.location.LocationListener, Runnable {
        final GoogleApiClient client;
        final LocationManager manager;
        final LocationListener listener;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Location lastKnown;
        boolean active = true;

        Registration(GoogleApiClient client, LocationManager manager, LocationListener listener) {
            this.client = client;
            this.manager = manager;
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (active && location != null) {
                listener.onLocationChanged(location);
            }
        }

        /** Delivers the last known location found when updates were requested. */
        @Override
        public void run() {
            Location location = lastKnown;
            lastKnown = null;
            onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        void cancel() {
            active = false;
            mainHandler.removeCallbacks(this);
            manager.removeUpdates(this);
        }
    }

    private static final class PlatformFusedLocationApi implements FusedLocationProviderApi, GoogleApiClient.DisconnectListener {
        private final Map<LocationListener, Registration> registrations = new HashMap<LocationListener, Registration>();

        @Override
        public synchronized void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            if (client == null || !client.isConnected()) {
                Log.w(TAG, "requestLocationUpdates ignored: GoogleApiClient is not connected");
                return;
            }
            if (listener == null || request == null) {
                throw new IllegalArgumentException("request and listener are required");
            }
            LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                Log.w(TAG, "requestLocationUpdates ignored: no LocationManager");
                return;
            }
            Registration old = registrations.remove(listener);
            if (old != null) {
                old.cancel();
            }

            Registration registration = new Registration(client, manager, listener);
            List<String> available = manager.getAllProviders();
            List<String> providers = new ArrayList<String>();
            if (request.getPriority() == LocationRequest.PRIORITY_NO_POWER) {
                providers.add(LocationManager.PASSIVE_PROVIDER);
            } else {
                providers.add(LocationManager.GPS_PROVIDER);
                providers.add(LocationManager.NETWORK_PROVIDER);
                providers.add("fused");
            }

            int registered = 0;
            Location newest = null;
            for (String provider : providers) {
                if (available == null || !available.contains(provider)) {
                    continue;
                }
                try {
                    manager.requestLocationUpdates(provider, request.getFastestInterval(), 0f,
                            registration, Looper.getMainLooper());
                    registered++;
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                        newest = last;
                    }
                } catch (SecurityException e) {
                    Log.w(TAG, "no permission for provider " + provider + ": " + e.getMessage());
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "provider " + provider + " refused: " + e.getMessage());
                }
            }
            if (registered == 0) {
                Log.w(TAG, "no location provider could be used for " + request);
                return;
            }
            registrations.put(listener, registration);
            client.addDisconnectListener(this);
            if (newest != null) {
                registration.lastKnown = newest;
                registration.mainHandler.post(registration);
            }
        }

        /** Works with any client (even null): the registration is found by its listener. */
        @Override
        public synchronized void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            Registration registration = registrations.remove(listener);
            if (registration != null) {
                registration.cancel();
            }
        }

        @Override
        public synchronized void onDisconnected(GoogleApiClient client) {
            List<LocationListener> gone = new ArrayList<LocationListener>();
            for (Map.Entry<LocationListener, Registration> e : registrations.entrySet()) {
                if (e.getValue().client == client) {
                    gone.add(e.getKey());
                }
            }
            for (LocationListener listener : gone) {
                registrations.remove(listener).cancel();
            }
        }
    }
}
