/*
 * Home grid of the dataset's new webcams. It keeps the base class behaviour and changes only where
 * its list comes from. The list is taken from the dataset when the grid is built. Bus updates for
 * the swipe indicator go through manageDatasetUpdate, matched on this class's full name.
 */
package com.torverex.skylinewebcams.ui.home;

import android.content.Context;
import android.util.AttributeSet;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.torverex.skylinewebcams.events.homefragment.UpdateSwipeToRefreshEvent;
import com.torverex.skylinewebcams.models.WebcamDataset;
import com.torverex.skylinewebcams.models.ws.WSWebcams;
import com.torverex.skylinewebcams.utils.Tools;

public class NewRecyclerView extends HomeWebcamGrid {

    public NewRecyclerView(Context context, Bus bus, WebcamDataset dataset) {
        super(context, bus, dataset);
    }

    public NewRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewRecyclerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(Context ctx) {
        Tools.msg("["+this.getClass().getName()+" è visibile? " + isShown());
    }

    @Override
    protected String getName() {
        return this.getClass().getName();
    }

    /**
     * Read once during construction; later changes show only after updateDataset or setWebcams.
     */
    @Override
    protected WSWebcams getWebcamList() {
        return dataset.getNewWebcams();
    }


    @Subscribe
    public void onDatasetUpdated(UpdateSwipeToRefreshEvent event) { manageDatasetUpdate(event); }

}
