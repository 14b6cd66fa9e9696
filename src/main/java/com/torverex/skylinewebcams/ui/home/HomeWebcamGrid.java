/*
 * Base for the home screen's webcam grids: it inflates a swipe-to-refresh layout holding a grid
 * and an empty-state message, and fills the grid with the list a subclass returns from
 * getWebcamList. It also ties itself to an Otto bus and the shared WebcamDataset. Every
 * constructor ends in initialInit, which registers on the bus, binds the views, builds the adapter
 * and then calls the subclass's init. Pulling to refresh posts a request on the bus, and
 * subclasses route UpdateSwipeToRefreshEvent to manageDatasetUpdate to start or stop the
 * indicator. onViewDestroyed undoes the bus and dataset registrations.
 */
package com.torverex.skylinewebcams.ui.home;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;
import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.SkylineWebcamsApplication;
import com.torverex.skylinewebcams.adapters.WebcamGridAdapter;
import com.torverex.skylinewebcams.events.homefragment.RequestUpdateWebcams;
import com.torverex.skylinewebcams.events.homefragment.UpdateSwipeToRefreshEvent;
import com.torverex.skylinewebcams.listeners.FavoritesListener;
import com.torverex.skylinewebcams.models.WebcamDataset;
import com.torverex.skylinewebcams.models.ws.WSWebcams;
import com.torverex.skylinewebcams.utils.Tools;

import jp.wasabeef.recyclerview.animators.FadeInDownAnimator;
import jp.wasabeef.recyclerview.animators.adapters.AlphaInAnimationAdapter;

public abstract class HomeWebcamGrid extends FrameLayout {
    @Bind(R.id.swipe) SwipeRefreshLayout swipe;
    @Bind(R.id.recyclerView) RecyclerView recyclerView;
    @Bind(R.id.empty) TextView emptyMessage;

    protected RecyclerView.LayoutManager layoutManager;
    protected WebcamGridAdapter adapter;

    /**
     * Starting at UNKNOW means the first setVisible call always fires a callback, whichever way it
     * goes.
     */
    protected final int UNKNOW = 0;
    protected final int VISIBLE = 1;
    protected final int INVISIBLE = 2;
    protected int visibility = UNKNOW;

    /**
     * A favorites change in the dataset redraws the grid and rechecks the empty message; the
     * listener is added in initialInit and removed in onViewDestroyed.
     */
    protected FavoritesListener favoritesListener = new FavoritesListener() {
        @Override
        public void onFavoritesChanged() {
            if(adapter != null) {
                updateDataset();
            }
        }
    };



    protected Bus bus;
    protected WebcamDataset dataset;
    protected WSWebcams webcams;

    /**
     * The fields are set before initialInit runs, so it uses this bus and dataset; an empty
     * dataset triggers a request to reload every list.
     */
    public HomeWebcamGrid(Context context, Bus bus, WebcamDataset dataset) {
        super(context);
        this.bus = bus;
        this.dataset = dataset;
        webcams = getWebcamList();
        initialInit(context);
        if (dataset.isEmpty()) {
            bus.post(new RequestUpdateWebcams(RequestUpdateWebcams.ALL));
        }
    }

    public HomeWebcamGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialInit(context);
    }

    public HomeWebcamGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialInit(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HomeWebcamGrid(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialInit(context);
    }


    /**
     * Order matters here: the views must be bound before the refresh listener, layout manager and
     * adapter are attached, and init comes last so subclasses get a ready grid. Because this runs
     * inside the constructor, subclass field initializers have not run yet when init and
     * getWebcamList are called.
     */
    private void initialInit(Context ctx) {
        // Inflated from a layout, the grid takes the application's bus and dataset.
        if (bus == null) {
            SkylineWebcamsApplication app = (SkylineWebcamsApplication) ctx.getApplicationContext();
            bus = app.getBus();
            dataset = app.getWebcamDataset();
            webcams = getWebcamList();
        }
        bus.register(this);
        Tools.msg(">>>>> " + this.getClass().getName() + " registered to bus!");


        LayoutInflater.from(ctx).inflate(R.layout.component__home_webcamgrid, this, true);
        ButterKnife.bind(this);

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestRefresh();
            }
        });


        recyclerView.setHasFixedSize(true);
        // The column count comes from Tools.getWebcamColums for the current resources.
        layoutManager = new GridLayoutManager(ctx, Tools.getWebcamColums(getResources()), GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new FadeInDownAnimator());

        adapter = new WebcamGridAdapter(bus, webcams);

        //Items are animated only the first time they are shown.
        AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adapter);
        animationAdapter.setFirstOnly(true);
        recyclerView.setAdapter(animationAdapter);

        // Shows the empty message at once if the starting list has nothing in it.
        updateEmptyView();
        dataset.addListener(favoritesListener);
        init(ctx);
    }


    /**
     * The grid gets a new adapter on the list, so the next updateDataset shows it.
     */
    public void setWebcams(WSWebcams webcams) {
        this.webcams = webcams;
        adapter = new WebcamGridAdapter(bus, webcams);
        AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adapter);
        animationAdapter.setFirstOnly(true);
        recyclerView.setAdapter(animationAdapter);
    }


    /**
     * The adapter rereads the list it already holds; no new list is fetched here.
     */
    public void updateDataset() {
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }


    protected void updateEmptyView() {
        emptyMessage.setVisibility(webcams.isEmpty() ? View.VISIBLE : GONE);
    }


    /**
     * setRefreshing is queued with post, so it runs later on the view's UI thread rather than
     * inside the caller's stack.
     */
    protected void updateSwipe(final boolean show) {
        swipe.post(new Runnable() {
            @Override public void run() {
                swipe.setRefreshing(show);
            }
        });
    }

    /**
     * Shows or hides the refresh indicator when the event is addressed to all views or to this one.
     */
    protected void manageDatasetUpdate(UpdateSwipeToRefreshEvent event) {
        // The receiver is matched against the full class name, which is what getName returns in
        // NearbyRecyclerView, NewRecyclerView and TopRecyclerView.
        if (UpdateSwipeToRefreshEvent.ALL_RECEIVER.equals(event.receiver) || getClass().getName().equals(event.receiver)) {
            Tools.msg(" @-@ " + getClass().getName() + " datasetUpdated... [" + event.action + "]");
            updateSwipe(event.action == UpdateSwipeToRefreshEvent.Action.SHOW);
        } else {
            Tools.msg(" @-@ " + getClass().getName() + "skipped ! ");
        }
    }


    protected abstract void init(Context ctx);


    protected abstract WSWebcams getWebcamList();


    protected abstract String getName();


    /**
     * The request carries getName, the class name in each subclass here; NearbyRecyclerView
     * replaces this with its own request.
     */
    protected void requestRefresh() {
        bus.post(new RequestUpdateWebcams(getName()));
    }


    public void onViewVisible() {
        Tools.msg(" %%% ["+this.getClass().getSimpleName()+"] the view is VISIBLE");
    }


    public void onViewInvisibile() {
        Tools.msg(" %%% ["+this.getClass().getSimpleName()+"] the view is INVISIBLE");
    }


    /**
     * Callbacks fire only on a change: setVisible(true) twice calls onViewVisible once, and a
     * following setVisible(false) calls onViewInvisibile.
     */
    public void setVisible(boolean isVisible) {
        int currentVisibility = isVisible ? VISIBLE : INVISIBLE;
        if (visibility != currentVisibility) {
            visibility = currentVisibility;
            if (isVisible) {
                onViewVisible();
            } else {
                onViewInvisibile();
            }
        }
    }


    /**
     * Drops the adapter, stops listening to favorites and leaves the bus, so no further events
     * reach this view.
     */
    public void onViewDestroyed() {
        Tools.msg(" %%% ["+this.getClass().getSimpleName()+"] onViewDestroyed");
        recyclerView.setAdapter(null);
        dataset.removeListener(favoritesListener);
        bus.unregister(this);
        super.onDetachedFromWindow();
    }
}
