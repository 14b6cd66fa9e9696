/*
 * Shows a searchable grid of webcams. onCreate binds the views, adds a SearchBox to the toolbar,
 * and takes the bus, user, web service manager, tracker and dataset from the application. The
 * adapter is created only in the DatasetLoaderHelper callback, and from then on search text goes
 * to the adapter's filter. While the activity is resumed it is registered on the bus, and it hands
 * grid events for sharing, opening and toggling favorites to WebcamGridSubscriberHelper. A
 * favorites listener added in onCreate and removed in onDestroy refreshes the grid when the
 * dataset's favorites change.
 */
package com.torverex.skylinewebcams.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.SkylineWebcamsApplication;
import com.torverex.skylinewebcams.adapters.WebcamGridAdapter;
import com.torverex.skylinewebcams.events.homefragment.FavoriteToggleEvent;
import com.torverex.skylinewebcams.events.homefragment.OpenWebcamEvent;
import com.torverex.skylinewebcams.events.homefragment.ShareWebcamUrlEvent;
import com.torverex.skylinewebcams.listeners.FavoritesListener;
import com.torverex.skylinewebcams.models.User;
import com.torverex.skylinewebcams.models.WebcamDataset;
import com.torverex.skylinewebcams.models.ws.WSWebcam;
import com.torverex.skylinewebcams.ui.SearchBox;
import com.torverex.skylinewebcams.utils.Tools;
import com.torverex.skylinewebcams.utils.TrackerHelper;
import com.torverex.skylinewebcams.utils.helper.DatasetLoaderHelper;
import com.torverex.skylinewebcams.utils.helper.WebcamGridSubscriberHelper;
import com.torverex.skylinewebcams.ws.WSManager;

import jp.wasabeef.recyclerview.animators.FadeInDownAnimator;
import jp.wasabeef.recyclerview.animators.adapters.AlphaInAnimationAdapter;

public class SearchActivity extends AppCompatActivity {

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.shadow) View shadow;
    @Bind(R.id.recyclerView) RecyclerView resultList;
    @Bind(R.id.swipe) SwipeRefreshLayout swipe;
    /**
     * Created in code rather than bound, and attached to the toolbar in onCreate.
     */
    protected SearchBox sbView;

    /**
     * Stays null until the dataset loader callback runs, which is why favoritesListener checks it
     * before use.
     */
    private WebcamGridAdapter adapter;
    private Bus bus;
    private SkylineWebcamsApplication myApp;
    private Tracker tracker;
    private WebcamDataset dataset;
    private WSManager wsManager;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__search);
        ButterKnife.bind(this);

        resultList.setHasFixedSize(true);
        // The column count comes from Tools and the current resources.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), Tools.getWebcamColums(getResources()), GridLayoutManager.VERTICAL, false);
        resultList.setLayoutManager(layoutManager);
        resultList.setItemAnimator(new FadeInDownAnimator());

        sbView = new SearchBox(getApplicationContext());
        toolbar.addView(sbView);

        myApp = ((SkylineWebcamsApplication) getApplication());
        bus = myApp.getBus();
        user = myApp.getAppUser();
        wsManager = myApp.getWsManager();
        tracker = myApp.getDefaultTracker();
        dataset = myApp.getWebcamDataset();

        // The swipe layout does not respond to the user's gesture here and is passed to
        // checkDataset below.
        swipe.setEnabled(false);
        DatasetLoaderHelper.checkDataset(swipe, dataset, user.getUserToken(), myApp.getWsManager(), new DatasetLoaderHelper.DatasetLoaderCallback() {
            @Override
            public void initialize(boolean isDatasetReloaded) {
                adapter = new WebcamGridAdapter(bus, dataset.getAllWebcams(), false);
                AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adapter);
                // The fade-in plays only the first time each item appears, not again when items
                // are rebound while scrolling.
                animationAdapter.setFirstOnly(true);
                resultList.setAdapter(animationAdapter);

                sbView.setSearchDelegate(new SearchBox.SearchDelegate() {
                    @Override
                    public void onSearch(String currQuery) {
                        adapter.getFilter().filter(currQuery);
                    }
                });

                // After a reload the new adapter starts unfiltered, so the text already in the
                // search box is applied again.
                if (isDatasetReloaded)
                    adapter.getFilter().filter(sbView.getText());

            }
        });

        // KITKAT_WATCH is API 20, so this runs from API 21 on, where the toolbar's own elevation
        // replaces the separate shadow view.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            shadow.setVisibility(View.GONE);
            toolbar.setElevation(getResources().getDimensionPixelSize(R.dimen.toolbar__elevation));
        }

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // Favorites can change before the loader callback has created the adapter, which the
        // listener's null check allows for.
        dataset.addListener(favoritesListener);
    }

    // called when the favorites in the dataset change
    private FavoritesListener favoritesListener = new FavoritesListener() {
        @Override
        public void onFavoritesChanged() {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Events are received only between onResume and onPause, so none are handled while the
        // activity is in the background.
        bus.register(this);
        TrackerHelper.logView(tracker, this.getClass().getName(), null);
    }

    @Override
    protected void onPause() {
        bus.unregister(this);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // back button
            onBackPressed();
        }
        // Home is handled by onBackPressed, and the result of the superclass call is still
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onShareWebcamUrl(ShareWebcamUrlEvent event) {
        WebcamGridSubscriberHelper.manageShareWebcamUrl(this, event.webcamUrl);
    }

    @Subscribe
    public void openWebcamDetails(OpenWebcamEvent event) {
        WebcamGridSubscriberHelper.manageOpenWebcamDetails(this, event.webcam);
    }

    @Subscribe
    public void onFavoriteChanged(FavoriteToggleEvent event) {
        // If the request fails, the grid is redrawn from the unchanged dataset. If it succeeds,
        // the local favorites are updated for the add or remove that was done.
        WebcamGridSubscriberHelper.manageFavoriteWebcam(this, wsManager, event.webcam, user, event.isAdded, new WebcamGridSubscriberHelper.FavoriteCallback() {
            @Override
            public void onComplete(Type type, boolean isOk, WSWebcam webcam, String message) {
                if (!isOk) adapter.notifyDataSetChanged();
                else {
                    switch (type) {
                        case ADD:
                            // add to the local favorites
                            dataset.addWebcamToFavorite(webcam);
                            break;
                        case REMOVE:
                            // remove from the local favorites
                            dataset.removeWebcamToFavorite(webcam);
                            break;
                    }
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The dataset comes from the application and can outlive this activity, so the listener is
        // removed here.
        dataset.removeListener(favoritesListener);
        super.onDestroy();
    }
}
