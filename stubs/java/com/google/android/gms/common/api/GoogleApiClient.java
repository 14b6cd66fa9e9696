/*
 * Stand-in for GoogleApiClient (Google Play services base), holding only what this project calls:
 * Builder(Context) with addConnectionCallbacks, addOnConnectionFailedListener, addApi and build;
 * connect, disconnect, isConnected, isConnecting; and the nested ConnectionCallbacks and
 * OnConnectionFailedListener. There is no Google Play services app to bind to: connect() posts to
 * the main thread and there reports onConnected(null) when every added API's platform service
 * (Context.getSystemService) exists, otherwise onConnectionFailed. disconnect() also drops the
 * location updates requested through this client (see LocationServices).
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleApiClient {
    private static final String TAG = "GoogleApiClient";

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** Told when this client disconnects; LocationServices uses it to drop its requests. */
    public interface DisconnectListener {
        void onDisconnected(GoogleApiClient client);
    }

    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;

    private final Context context;
    private final List<Api> apis;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private final List<DisconnectListener> disconnectListeners = new ArrayList<DisconnectListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int state = DISCONNECTED;

    private final Runnable finishConnect = new Runnable() {
        @Override
        public void run() {
            if (state != CONNECTING) {
                return;
            }
            for (Api api : apis) {
                String service = api.getSystemService();
                // Success rests only on Context.getSystemService returning each added API's
                // platform service. Unlike Google Play services, no service is bound, and an
                // installed Play services app is never checked for.
                if (service != null && context.getSystemService(service) == null) {
                    state = DISCONNECTED;
                    ConnectionResult result = new ConnectionResult(ConnectionResult.SERVICE_MISSING,
                            "No " + service + " service for " + api.getName());
                    Log.w(TAG, result.getErrorMessage());
                    for (OnConnectionFailedListener l : new ArrayList<OnConnectionFailedListener>(failedListeners)) {
                        l.onConnectionFailed(result);
                    }
                    return;
                }
            }
            state = CONNECTED;
            for (ConnectionCallbacks c : new ArrayList<ConnectionCallbacks>(connectionCallbacks)) {
                if (state != CONNECTED) {
                    break;
                }
                c.onConnected(null);
            }
        }
    };

    private GoogleApiClient(Builder builder) {
        this.context = builder.context;
        this.apis = Collections.unmodifiableList(new ArrayList<Api>(builder.apis));
        this.connectionCallbacks = new ArrayList<ConnectionCallbacks>(builder.connectionCallbacks);
        this.failedListeners = new ArrayList<OnConnectionFailedListener>(builder.failedListeners);
    }

    public void connect() {
        if (state != DISCONNECTED) {
            return;
        }
        state = CONNECTING;
        mainHandler.post(finishConnect);
    }

    public void disconnect() {
        mainHandler.removeCallbacks(finishConnect);
        boolean wasConnected = state == CONNECTED;
        state = DISCONNECTED;
        if (wasConnected) {
            for (DisconnectListener l : new ArrayList<DisconnectListener>(disconnectListeners)) {
                l.onDisconnected(this);
            }
        }
        disconnectListeners.clear();
    }

    public boolean isConnected() {
        return state == CONNECTED;
    }

    public boolean isConnecting() {
        return state == CONNECTING;
    }

    /** The (application) context the client was built with. */
    public Context getContext() {
        return context;
    }

    public void addDisconnectListener(DisconnectListener listener) {
        if (!disconnectListeners.contains(listener)) {
            disconnectListeners.add(listener);
        }
    }

    public static final class Builder {
        private final Context context;
        private final List<Api> apis = new ArrayList<Api>();
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();

        public Builder(Context context) {
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
