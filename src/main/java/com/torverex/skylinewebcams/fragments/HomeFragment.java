/*
 * Home screen fragment that shows tabs over a ViewPager fed by the shared webcam dataset, and uses
 * the application's event bus to handle refreshes, favorites, sharing and the nearby-webcams tab.
 * onAttach takes the shared objects from the application and registers on the bus, and
 * onViewCreated restores the saved tab, coordinates and nearby ids before it builds the location
 * client and links the adapter to the activity's tabs. For nearby webcams, selecting tab 2 or
 * receiving a RequestNearby event reuses cached ids, downloads them for a known position, or
 * starts location updates, asking for permission on API 23 and above. The first location fix stops
 * the updates and triggers a download while tab 2 is shown, and results go back out as
 * NearbyUpdated events.
 */
package com.torverex.skylinewebcams.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.SkylineWebcamsApplication;
import com.torverex.skylinewebcams.activities.HomeActivity;
import com.torverex.skylinewebcams.activities.SearchActivity;
import com.torverex.skylinewebcams.adapters.HomeViewPagerAdapter;
import com.torverex.skylinewebcams.events.homefragment.FavoriteToggleEvent;
import com.torverex.skylinewebcams.events.homefragment.NearbyUpdated;
import com.torverex.skylinewebcams.events.homefragment.OpenWebcamEvent;
import com.torverex.skylinewebcams.events.homefragment.RequestNearby;
import com.torverex.skylinewebcams.events.homefragment.RequestUpdateWebcams;
import com.torverex.skylinewebcams.events.homefragment.ShareWebcamUrlEvent;
import com.torverex.skylinewebcams.events.homefragment.UpdateSwipeToRefreshEvent;
import com.torverex.skylinewebcams.models.User;
import com.torverex.skylinewebcams.models.WebcamDataset;
import com.torverex.skylinewebcams.models.ws.WSResponse;
import com.torverex.skylinewebcams.models.ws.WSWebcam;
import com.torverex.skylinewebcams.utils.Tools;
import com.torverex.skylinewebcams.utils.TrackerHelper;
import com.torverex.skylinewebcams.utils.helper.WebcamGridSubscriberHelper;
import com.torverex.skylinewebcams.ws.WSManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeFragment extends AbsHomeFragment {

    private Bus bus;
    private WSManager wsManager;
    private User user;
    private Tracker tracker;

    @Bind(R.id.viewPager) ViewPager viewPager;
    private HomeViewPagerAdapter adapter;
    private final int MY_PERMISSIONS_REQUEST_ACCESS_X_LOCATION = 50;
    private final String CURR_POSITION = "CURR_POSITION";
    private final String LATITUDE = "LATITUDE";
    private final String LONGITUDE = "LONGITUDE";
    private final String NEARBY_WEBCAMS = "NEARBY_WEBCAMS";
    private int currPosition = 0;
    private WebcamDataset webcamDataset;
    protected GoogleApiClient mGoogleApiClient;
    protected LocationRequest mLocationRequest;
    /**
     * Double.MIN_VALUE marks an unknown coordinate; isPositionFound and onSaveInstanceState both
     * test against it, so any change of sentinel must be made in every place.
     */
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    /**
     * Ids from the last successful nearby call; once this is non-null, later nearby requests reuse
     * it instead of calling the server, and it survives recreation through the saved state.
     */
    private String[] nearbyWebcams = null;
    /**
     * True from startLocationUpdates until stopLocationService, so checkAndUpdateNearbyWebcams
     * does not request location updates a second time while a search is running.
     */
    private boolean searchPosition = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host application must be SkylineWebcamsApplication, otherwise this cast throws.
        SkylineWebcamsApplication myApp = (SkylineWebcamsApplication) activity.getApplication();
        this.wsManager = myApp.getWsManager();
        this.user = myApp.getAppUser();
        user.addListener(userChangeStateListener);
        this.webcamDataset = myApp.getWebcamDataset();
        this.bus = myApp.getBus();
        this.tracker = myApp.getDefaultTracker();

        // Registration also happens in onResume; an IllegalArgumentException from the bus is only
        // logged, so a repeated registration does not crash.
        try {
            bus.register(this);
        } catch (IllegalArgumentException e) {
            Tools.msg(" >> already registered");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        // Keys left out by onSaveInstanceState fall back to the same defaults the fields start
        // with: tab 0, the unknown-coordinate sentinel and no cached ids.
        if (savedInstanceState != null) {
            this.currPosition = savedInstanceState.getInt(CURR_POSITION, 0);
            latitude = savedInstanceState.getDouble(LATITUDE, Double.MIN_VALUE);
            longitude = savedInstanceState.getDouble(LONGITUDE, Double.MIN_VALUE);
            nearbyWebcams = savedInstanceState.getStringArray(NEARBY_WEBCAMS);
        }

        // A new client is built and connected each time the view is created, and onDestroyView
        // disconnects it; once it connects, onConnected starts location updates if there is no
        // position yet.
        buildGoogleApiClient();

        // Tab titles come from the home_tabs array, and the adapter gets the bus so its pages can
        // post events back to this fragment.
        adapter = new HomeViewPagerAdapter(bus, webcamDataset, getResources().getStringArray(R.array.home_tabs));
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currPosition = position;
                if (position == 2) { // 2 is the nearby tab position
                    checkAndUpdateNearbyWebcams(false);
                }
                // Each tab change is logged as a view, with the class name and the tab index as
                // its label.
                TrackerHelper.logView(tracker, getClassName(), String.valueOf(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The TabLayout belongs to HomeActivity and outlives this view, which is why onDestroyView
        // removes its tabs.
        getTabs().setupWithViewPager(viewPager);

        // check if data is present
        if (!webcamDataset.isEmpty()) {
            // An empty dataset is left alone here; the adapters are refreshed later, when a reload
            // completes or the user state changes.
            updateAdapters();
        }
        viewPager.setCurrentItem(currPosition);

        // tracking google exec
        TrackerHelper.logView(tracker, getClassName(), String.valueOf(currPosition));
    }

    private final String getClassName() {
        return this.getClass().getName();
    }

    /**
     * Uses the stored coordinates, so callers run it only once a position is known; the request
     * runs on the io scheduler and results arrive on the main thread.
     */
    public void downloadNearbyWebcams() {
        wsManager.nearby(latitude, longitude)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<WSResponse<String[]>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    bus.post(new NearbyUpdated(NearbyUpdated.Status.Error, null, e));
                }

                @Override
                public void onNext(WSResponse<String[]> response) {
                    // Only ERROR and CORRECT are handled; any other response type posts nothing.
                    switch (response.type) {
                        case ERROR:
                            bus.post(new NearbyUpdated(NearbyUpdated.Status.Error, null, response.error));
                            break;

                        case CORRECT:
                            // Caching the ids here means later visits to the nearby tab post them
                            // again without another server call.
                            nearbyWebcams = response.data;
                            updateNearbyWebcams();
                            break;
                    }
                }
            });
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true when the search item was handled by opening SearchActivity; every other
        // item goes to the superclass.
        boolean result = true;
        if (item.getItemId() == R.id.action_search) {
            Intent i = new Intent(ctx, SearchActivity.class);
            startActivity(i);
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(CURR_POSITION, currPosition);
        // Unknown coordinates are not written, so onViewCreated falls back to the sentinel through
        // getDouble's default.
        if (latitude != Double.MIN_VALUE) {
            outState.putDouble(LATITUDE, latitude);
        }
        if (longitude != Double.MIN_VALUE) {
            outState.putDouble(LONGITUDE, longitude);
        }
        if (nearbyWebcams != null) {
            outState.putStringArray(NEARBY_WEBCAMS, nearbyWebcams);
        }
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        Tools.msg(" %%% [" + this.getClass().getSimpleName() + "] onViewDestroyed");
        // Disconnecting stops the location callbacks from reaching a fragment whose view is gone;
        // a client still connecting is dropped too, so its onConnected never runs.
        if (mGoogleApiClient != null && (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting())) {
            mGoogleApiClient.disconnect();
        }
        // The tabs are removed and the adapter detached so the shared TabLayout keeps no tabs or
        // pages tied to the destroyed view.
        getTabs().removeAllTabs();
        viewPager.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        try {
            // Paired with the unregister in onPause, so bus events reach the fragment while it is
            // resumed; a repeat of the registration made in onAttach is caught and logged.
            bus.register(this);
        } catch (IllegalArgumentException e) {
            Tools.msg(" >> already registered");
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        try {
            bus.unregister(this);
        } catch (IllegalArgumentException e) {
            Tools.msg(" >> already unregistered");
        }
        super.onPause();
    }

    /**
     * Undoes onAttach: unregisters from the bus and removes the user listener, so the User object
     * no longer calls back into a detached fragment.
     */
    @Override
    public void onDetach() {
        try {
            bus.unregister(this);
        } catch (IllegalArgumentException e) {
            Tools.msg(" >> already unregistered");
        }
        user.removeListener(userChangeStateListener);
        super.onDetach();
    }

    /**
     * Any login-state change refreshes every tab, because tab content can depend on the user, for
     * example favorites.
     */
    private User.UserStateChangedListener userChangeStateListener = new User.UserStateChangedListener() {
        @Override
        public void onStateChanged(User user) {
            updateAdapters();
        }
    };

    private void updateAdapters() {
        adapter.updateDatasets(viewPager);
    }

    /**
     * Only works when the host activity is a HomeActivity, because the tabs are taken from it.
     */
    private TabLayout getTabs() {
        return ((HomeActivity) getActivity()).getTabs();
    }

    /**
     * Does nothing while the dataset is already loading, so overlapping refresh requests are
     * dropped. A null or for-all event shows every spinner first and hides them all at the end; an
     * event from one sender shows nothing and hides only that sender's spinner, for example a pull
     * on one grid hides just that grid's refresh indicator.
     */
    @Subscribe
    public void reloadData(final RequestUpdateWebcams event) {
        Tools.msg(" +++ < Reload now! >");

        // the swipe-to-refresh of all receivers is shown only for a refresh meant for all of them;
        // otherwise only the sender's one is hidden at the end
        if (!webcamDataset.isLoading()) {
            if (event == null || event.isForAll()) {
                bus.post(new UpdateSwipeToRefreshEvent(UpdateSwipeToRefreshEvent.ALL_RECEIVER, UpdateSwipeToRefreshEvent.Action.SHOW));
            }

            // Without a user the reload runs with a null token.
            String token = user == null ? null : user.getUserToken();
            webcamDataset.reloadDatasetFromWs(wsManager, token, new WebcamDataset.Callback() {
                @Override
                public void onComplete(boolean response, Object error) {
                    // On success the tabs are refreshed; on failure the error dialog needs an
                    // attached activity.
                    if (response) {
                        updateAdapters();
                    } else if (isAdded()) {
                        // A fragment that was left meanwhile shows no dialog.
                        new AlertDialog.Builder(getActivity())
                                .setTitle(R.string.error)
                                .setMessage(Tools.getErrorFromData(error, getResources()))
                                .setPositiveButton(R.string.ok, null)
                                .create().show();
                    }

                    // HIDE is always posted, on success or failure, so no spinner is left running.
                    bus.post(new UpdateSwipeToRefreshEvent(event != null && !event.isForAll() ? event.sender : UpdateSwipeToRefreshEvent.ALL_RECEIVER, UpdateSwipeToRefreshEvent.Action.HIDE));
                }
            });
        }
    }

    /**
     * A cache-only request never starts a download or a location search; it either reposts cached
     * ids or reports NO_GPS.
     */
    @Subscribe
    public void reloadNearby(RequestNearby event) {
        checkAndUpdateNearbyWebcams(event.requestOnlyCacheData);
    }

    @Subscribe
    public void openWebcamDetails(OpenWebcamEvent event) {
        WebcamGridSubscriberHelper.manageOpenWebcamDetails(getActivity(), event.webcam);
    }

    @Subscribe
    public void onShareWebcamUrl(ShareWebcamUrlEvent event) {
        WebcamGridSubscriberHelper.manageShareWebcamUrl(getActivity(), event.webcamUrl);
    }

    /**
     * On failure the grids are redrawn from the unchanged dataset; on success the webcam is added
     * to or removed from the dataset's favorites, depending on the callback's type.
     */
    @Subscribe
    public void onFavoriteChanged(FavoriteToggleEvent event) {
        WebcamGridSubscriberHelper.manageFavoriteWebcam(getActivity(), wsManager, event.webcam, user, event.isAdded, new WebcamGridSubscriberHelper.FavoriteCallback() {
            @Override
            public void onComplete(WebcamGridSubscriberHelper.FavoriteCallback.Type type, boolean isOk, WSWebcam webcam, String message) {
                if (!isOk) {
                    updateAdapters();
                } else {
                    switch (type) {
                        case ADD:
                            webcamDataset.addWebcamToFavorite(webcam);
                            break;

                        case REMOVE:
                            webcamDataset.removeWebcamToFavorite(webcam);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Builds a GoogleApiClient. Uses the {@code #addApi} method to request the
     * LocationServices API.
     */
    protected synchronized void buildGoogleApiClient() {
        // Both listeners are attached before connect, so the connection result always reaches
        // mConnectionCallbacks or mOnConnectionFailedListener.
        mGoogleApiClient = new GoogleApiClient.Builder(ctx)
                .addConnectionCallbacks(mConnectionCallbacks)
                .addOnConnectionFailedListener(mOnConnectionFailedListener)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    /**
     * Asks for updates every 10 s, but no faster than every 5 s. Below API 23, or when fine
     * location is granted, the priority is balanced power; otherwise it is PRIORITY_NO_POWER,
     * which only passes on fixes that other apps obtain.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);

        int braveryLevel;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // no check to do for api < MM
            braveryLevel = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
        } else {
            braveryLevel = (ctx.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) ?
                    LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY : LocationRequest.PRIORITY_NO_POWER;
        }
        mLocationRequest.setPriority(braveryLevel);
    }

    /**
     * Needs a connected client; searchPosition is set first so concurrent nearby checks see a
     * search in progress, and the first fix arrives in mLocationListener.
     */
    protected void startLocationUpdates() {
        searchPosition = true;
        Tools.msg("GoogleApiClient is connected: " + mGoogleApiClient.isConnected());
        Tools.msg("GoogleApiClient is connecting: " + mGoogleApiClient.isConnecting());
        createLocationRequest();
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, mLocationListener);
    }

    /**
     * Clears searchPosition and removes the listener's updates; when the client exists but is not
     * connected, nothing changes.
     */
    private void stopLocationService() {
        if (mGoogleApiClient == null || mGoogleApiClient.isConnected()) {
            searchPosition = false;
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, mLocationListener);
        }
    }

    private void updateNearbyWebcams() {
        Tools.msg(" >>> Send message Update Nearby!!");
        // The cached ids are resolved against the dataset before being posted with OK status.
        bus.post(new NearbyUpdated(NearbyUpdated.Status.OK, webcamDataset.getNearyWebcam(nearbyWebcams), null));
    }

    /**
     * Checks three cases in order: cached ids are reposted, a cache-only request without ids
     * reports NO_GPS, and otherwise it downloads for a known position or starts a location search,
     * still posting NO_GPS. For example, the first visit to tab 2 with no fix and a connected
     * client starts location updates and posts NO_GPS; the later fix then downloads and posts OK.
     */
    private void checkAndUpdateNearbyWebcams(boolean requestOnlyCacheData) {
        if (nearbyWebcams != null) {
            Tools.msg(" >>> ATTENZIONE: richiesta nearby riciclata!");
            updateNearbyWebcams();
        } else if (!requestOnlyCacheData) {
            Tools.msg(" >>> ATTENZIONE: richiesta nearby lanciata sul server!");

            // load dataset nearby given how position
            if (isPositionFound()) {
                downloadNearbyWebcams();
            } else if (!searchPosition && mGoogleApiClient.isConnected()) {
                tryToStartLocationUpdates();
            }

            bus.post(new NearbyUpdated(NearbyUpdated.Status.NO_GPS, null, null)); // message to activate the progressBar
        } else {
            bus.post(new NearbyUpdated(NearbyUpdated.Status.NO_GPS, null, null));
        }
    }

    /**
     * Below API 23 the manifest permission is enough; from API 23 a missing permission is
     * requested with code 50, and the answer arrives in onRequestPermissionsResult.
     */
    private void tryToStartLocationUpdates() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startLocationUpdates();
        } else {
            int locationPermissionCheck = ctx.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION);
            if (locationPermissionCheck == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
            } else {
                // No explanation needed, we can request the permission.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_ACCESS_X_LOCATION);
            }
        }
    }

    /**
     * Only request code 50 is handled; a cancelled request comes back with empty arrays and is
     * treated as a denial, showing a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESS_X_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted!
                    startLocationUpdates();
                } else {
                    // permission denied
                    Toast.makeText(ctx, getString(R.string.error_no_position_permission), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * The search is one-shot: the first fix is stored and updates stop. A download starts only
     * while tab 2 is selected; otherwise the next selection of tab 2 downloads with the stored
     * position.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();

            Tools.msg(">> Position: " + latitude + ", " + longitude);

            stopLocationService();

            // Load the nearby webcams only if the nearby tab is the selected one
            if (currPosition == 2) {
                downloadNearbyWebcams();
            }
        }
    };

    /**
     * Both coordinates must differ from the sentinel; since they are set together in
     * onLocationChanged, they are normally either both known or both unknown.
     */
    private boolean isPositionFound() {
        return latitude != Double.MIN_VALUE && longitude != Double.MIN_VALUE;
    }

    /**
     * A position restored from saved state skips the location search, and suspension is ignored.
     */
    protected GoogleApiClient.ConnectionCallbacks mConnectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle connectionHint) {
            // start listening to position
            if (!isPositionFound()) { // no GPS listener if already exist
                tryToStartLocationUpdates();
            }
        }

        @Override
        public void onConnectionSuspended(int cause) {
        }
    };

    /**
     * A failed connection is reported to subscribers as a nearby Error carrying the result's
     * message, so the nearby tab can show it.
     */
    protected GoogleApiClient.OnConnectionFailedListener mOnConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult result) {
            // This callback is important for handling errors that may occur while attempting to connect with Google.
            bus.post(new NearbyUpdated(NearbyUpdated.Status.Error, null, result.getErrorMessage()));
        }
    };

}
