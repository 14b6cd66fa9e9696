/*
 * Home grid of the dataset's top webcams. Apart from where its list comes from, it keeps the base
 * behaviour. Pull-to-refresh requests are tagged with this class's full name, and swipe-indicator
 * updates are filtered by that same name.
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

public class TopRecyclerView extends HomeWebcamGrid {


    public TopRecyclerView(Context context, Bus bus, WebcamDataset dataset) {
        super(context, bus, dataset);
    }

    public TopRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TopRecyclerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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


    @Override
    protected WSWebcams getWebcamList() {
        // Called once in the base constructor, so the grid keeps showing this list object; a
        // replacement list has to be passed through setWebcams.
        return dataset.getTopWebcams();
    }



    @Subscribe
    public void onDatasetUpdated(UpdateSwipeToRefreshEvent event) {
        manageDatasetUpdate(event);
    }

}
