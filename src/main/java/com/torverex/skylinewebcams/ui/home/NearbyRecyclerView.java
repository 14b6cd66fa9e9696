/*
 * Fills its grid from NearbyUpdated bus events instead of the shared dataset. It starts empty and
 * asks for nearby webcams as soon as it is built and on each pull to refresh. Each result goes to
 * its own adapter. The empty message doubles as the error display, so only updateNearby sets it.
 */
package com.torverex.skylinewebcams.ui.home;

import android.content.Context;
import android.location.LocationManager;
import android.util.AttributeSet;
import android.view.View;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.events.homefragment.NearbyUpdated;
import com.torverex.skylinewebcams.events.homefragment.RequestNearby;
import com.torverex.skylinewebcams.events.homefragment.UpdateSwipeToRefreshEvent;
import com.torverex.skylinewebcams.models.WebcamDataset;
import com.torverex.skylinewebcams.models.ws.WSWebcams;
import com.torverex.skylinewebcams.utils.Tools;

/**
 * Grid of the webcams near the user's position.
 */
public class NearbyRecyclerView extends HomeWebcamGrid {
    private NearbyUpdated.Status currStatus = NearbyUpdated.Status.OK;
    private String errorMessage = null;

    public NearbyRecyclerView(Context context, Bus bus, WebcamDataset dataset) {
        super(context, bus, dataset);
    }

    public NearbyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearbyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NearbyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * This is called from the superclass constructor, so the indicator is shown and the request
     * posted before this class's own fields get their initial values.
     */
    @Override
    protected void init(Context ctx) {
        Tools.msg("["+this.getClass().getName()+" è visibile? " + isShown());

        updateSwipe(true);
        bus.post(new RequestNearby(true));
    }

    @Override
    protected String getName() {
        return this.getClass().getName();
    }

    @Override
    protected WSWebcams getWebcamList() {
        // A fresh empty list; nearby results arrive later through updateNearby.
        return new WSWebcams();
    }


    /**
     * Asks for a new nearby lookup rather than posting RequestUpdateWebcams.
     */
    @Override
    protected void requestRefresh() {
        bus.post(new RequestNearby());
    }


    /**
     * Left empty so the base class's calls from initialInit and updateDataset cannot hide an error
     * or GPS message set by updateNearby.
     */
    @Override
    protected void updateEmptyView() {
        //The empty view is handled in updateNearby.
    }


    @Subscribe
    public void onDatasetUpdated(UpdateSwipeToRefreshEvent event) {
        manageDatasetUpdate(event);
    }


    @Subscribe
    public void updateNearby(NearbyUpdated event) {
        Tools.msg(" >>> Update Nearby!!");

        // Any reply ends the refresh, whatever its status; NO_GPS and Error leave the grid's
        // current items in place.
        updateSwipe(false);
        switch (event.currStatus) {
            case NO_GPS:
                emptyMessage.setVisibility(View.VISIBLE);
                LocationManager lm = (LocationManager)getContext().getSystemService(Context.LOCATION_SERVICE);
                // gps_disabled_error is chosen only when both the GPS and the network providers
                // are off.
                boolean isGPS = lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled( LocationManager.NETWORK_PROVIDER );
                if(!isGPS) {
                    emptyMessage.setText(R.string.gps_disabled_error);
                } else {
                    emptyMessage.setText(R.string.no_gps_error); //isGPS può essere true perchè è attivato il provider ma  avere ancora i permessi
                }
                break;
            case Error:
                emptyMessage.setVisibility(View.VISIBLE);
                emptyMessage.setText(Tools.getErrorFromData(event.extra, getResources()));
                break;
            case OK:
                // The new list goes into the existing adapter, and the empty message follows that
                // list's size.
                adapter.updateDataset(event.webcams);
                adapter.notifyDataSetChanged();
                emptyMessage.setVisibility(event.webcams.isEmpty() ? View.VISIBLE : GONE);
                break;
        }
    }
}
