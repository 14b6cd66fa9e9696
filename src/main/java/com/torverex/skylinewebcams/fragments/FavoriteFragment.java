/*
 * Shows the logged-in user's favourite webcams in a grid, switching between a not-logged view, an
 * empty view and the grid. The grid adapter is built only once DatasetLoaderHelper's callback
 * runs. User state changes and dataset favourite changes both lead to updateStatusAndUi. Grid
 * actions arrive as Otto bus events, and a favourite toggle goes through the web service before
 * the local dataset is updated. The fragment registers on the bus in onAttach and onResume and
 * unregisters in onPause and onDetach, catching the duplicate calls.
 */
package com.torverex.skylinewebcams.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.SkylineWebcamsApplication;
import com.torverex.skylinewebcams.activities.LoginActivity;
import com.torverex.skylinewebcams.activities.SearchActivity;
import com.torverex.skylinewebcams.adapters.WebcamGridAdapter;
import com.torverex.skylinewebcams.events.homefragment.FavoriteToggleEvent;
import com.torverex.skylinewebcams.events.homefragment.OpenWebcamEvent;
import com.torverex.skylinewebcams.events.homefragment.ShareWebcamUrlEvent;
import com.torverex.skylinewebcams.listeners.FavoritesListener;
import com.torverex.skylinewebcams.models.User;
import com.torverex.skylinewebcams.models.WebcamDataset;
import com.torverex.skylinewebcams.models.ws.WSWebcam;
import com.torverex.skylinewebcams.utils.Tools;
import com.torverex.skylinewebcams.utils.TrackerHelper;
import com.torverex.skylinewebcams.utils.helper.DatasetLoaderHelper;
import com.torverex.skylinewebcams.utils.helper.WebcamGridSubscriberHelper;
import com.torverex.skylinewebcams.ws.WSManager;

import jp.wasabeef.recyclerview.animators.FadeInDownAnimator;
import jp.wasabeef.recyclerview.animators.adapters.AlphaInAnimationAdapter;

/**
 * Fragment created with butterknife annotation.
 */
public class FavoriteFragment extends AbsHomeFragment {

    // business objects
    protected WebcamDataset dataset;
    protected WSManager wsManager;
    protected User user;
    private Bus bus;
    private WebcamGridAdapter adapter;
    private Tracker tracker;
    /**
     * Which of the three views is showing; it is set only by updateStatusAndUi and read by
     * updateUi.
     */
    private Status currStatus;

    // binded views
    @Bind(R.id.notLoggedView) View notLoggedView;
    @Bind(R.id.swipe) SwipeRefreshLayout swipe;
    @Bind(R.id.recyclerView) RecyclerView webcamGrid;
    @Bind(R.id.empty) View emptyView;
    @Bind(R.id.loginBtn) View loginBtn;

    /**
     * Added in onAttach and removed in onDetach, so a login or logout while attached re-evaluates
     * which view is shown.
     */
    private User.UserStateChangedListener uListener = new User.UserStateChangedListener() {
        @Override
        public void onStateChanged(User user) {
           updateStatusAndUi();
        }
    };

    /**
     * Added to the dataset in onViewCreated and removed in onDestroyView. The null check skips
     * changes that arrive before the dataset callback has created the adapter.
     */
    private FavoritesListener favoritesListener = new FavoritesListener() {

        @Override
        public void onFavoritesChanged() {
            if(adapter != null) {
                adapter.updateDataset(dataset.getFavoriteWs());
                adapter.notifyDataSetChanged();
                updateStatusAndUi();
            }

        }
    };


    public FavoriteFragment()
    {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        SkylineWebcamsApplication myApp = (SkylineWebcamsApplication) activity.getApplication();
        user = myApp.getAppUser();
        bus = myApp.getBus();
        user.addListener(uListener);
        dataset = myApp.getWebcamDataset();
        wsManager = myApp.getWsManager();
        tracker = myApp.getDefaultTracker();
        // Otto throws IllegalArgumentException when the same object registers twice. Registration
        // happens both here and in onResume, so the duplicate is caught and only logged.
        try {
            bus.register(this);
        } catch (IllegalArgumentException exception) {
            Tools.msg(" >> already registered");
        }
        TrackerHelper.logView(tracker, this.getClass().getName(), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__favorite, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // performs binding with butterknife library
        ButterKnife.bind(this, view);

        // The user's pull-to-refresh gesture is turned off. The layout is still passed to
        // checkDataset, and updateUi controls its visibility.
        swipe.setEnabled(false);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ctx, LoginActivity.class);
                startActivity(i);
            }
        });

        // recyclerview initialize
        webcamGrid.setHasFixedSize(true);
        // The column count comes from Tools.getWebcamColums for the current resources.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(ctx, Tools.getWebcamColums(getResources()), GridLayoutManager.VERTICAL, false);
        webcamGrid.setLayoutManager(layoutManager);
        webcamGrid.setItemAnimator(new FadeInDownAnimator());

        // Until this callback runs, adapter stays null and the grid has no adapter. It then builds
        // the grid from the current favourites and sets the first status.
        DatasetLoaderHelper.checkDataset(swipe, dataset, user.getUserToken(), wsManager, new DatasetLoaderHelper.DatasetLoaderCallback() {
            @Override
            public void initialize(boolean isDatasetReloaded) {
                adapter = new WebcamGridAdapter(bus, dataset.getFavoriteWs());
                // The alpha wrapper fades items in on their first appearance only.
                AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapter);
                alphaAdapter.setFirstOnly(true);
                webcamGrid.setAdapter(alphaAdapter);
                updateStatusAndUi();
            }
        });
        // Registered once checkDataset has been called, so later favourite changes refresh the
        // adapter when it exists.
        dataset.addListener(favoritesListener);
    }

    @Override
    public void onResume() {
        // Pairs with onPause's unregister. On the first resume, onAttach has already registered,
        // so the exception is expected and only logged.
        try {
            bus.register(this);
        } catch (IllegalArgumentException exception) {
            Tools.msg(" >> already registered");
        }
        super.onResume();

    }

    @Override
    public void onPause() {
        // Unregistering here stops bus events while the fragment is paused. onDetach unregisters
        // again, and the catch absorbs that second call.
        try {
            bus.unregister(this);
        } catch (IllegalArgumentException exception) {
            Tools.msg(" >> already unregistered");
        }
        super.onPause();
    }

    @Override
    public void onDetach() {
        try {
            bus.unregister(this);
        } catch (IllegalArgumentException exception) {
            Tools.msg(" >> already unregistered");
        }
        super.onDetach();
        // The user listener lives from onAttach to onDetach, so it is removed only here.
        user.removeListener(uListener);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.drawermenu__my_favourites);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item opens SearchActivity; any other item is left to the superclass.
        boolean isManaged = false;
        if (item.getItemId() == R.id.action_search) {
            Intent i = new Intent(ctx, SearchActivity.class);
            startActivity(i);
            isManaged = true;
        } else {
            isManaged = super.onOptionsItemSelected(item);
        }
        return isManaged;
    }

    /**
     * Login is checked first, so a logged-out user sees the not-logged view whatever favourites
     * the dataset holds. A logged-in user with no favourites gets the empty view, otherwise the
     * grid.
     */
    private void updateStatusAndUi() {
        if (!user.isLogged()) {
            currStatus = Status.NOT_LOGGED;
        } else if (dataset.getFavoriteWs().isEmpty()) {
            currStatus = Status.EMPTY;
        } else {
            currStatus = Status.FULL;
        }
        updateUi();
    }

    /**
     * Each status leaves exactly one of the swipe layout, notLoggedView and emptyView visible.
     */
    private void updateUi() {
        switch(currStatus) {
            case NOT_LOGGED:
                swipe.setVisibility(View.GONE);
                notLoggedView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                break;
            case EMPTY:
                swipe.setVisibility(View.GONE);
                notLoggedView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                break;
            case FULL:
                swipe.setVisibility(View.VISIBLE);
                notLoggedView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The bus subscribers hand the work to WebcamGridSubscriberHelper, using the host activity.
     */
    @Subscribe
    public void onShareWebcamUrl(ShareWebcamUrlEvent event) {
        WebcamGridSubscriberHelper.manageShareWebcamUrl(this.getActivity(), event.webcamUrl);
    }

    @Subscribe
    public void openWebcamDetails(OpenWebcamEvent event) {
        WebcamGridSubscriberHelper.manageOpenWebcamDetails(this.getActivity(), event.webcam);
    }

    @Subscribe
    public void onFavoriteChanged(FavoriteToggleEvent event) {
        // event.isAdded tells the helper whether to add or remove the webcam, and the callback
        // reports the outcome with the type of change.
        WebcamGridSubscriberHelper.manageFavoriteWebcam(this.getActivity(), wsManager, event.webcam, user, event.isAdded, new WebcamGridSubscriberHelper.FavoriteCallback() {
            @Override
            public void onComplete(Type type, boolean isOk, WSWebcam webcam, String message)
            {
                // On failure the local dataset is left as it was and the adapter redraws from its
                // unchanged data.
                if (!isOk) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                // Update local model
                switch (type)
                {
                    // On success the confirmed change is mirrored into the local dataset.
                    case ADD:
                        dataset.addWebcamToFavorite(webcam);
                        break;
                    case REMOVE:
                        dataset.removeWebcamToFavorite(webcam);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The dataset listener follows the view's lifetime: it is added in onViewCreated and
        // removed here.
        dataset.removeListener(favoritesListener);
        super.onDestroyView();
    }

    /**
     * The display states chosen by updateStatusAndUi and rendered by updateUi.
     */
    enum Status { NOT_LOGGED, FULL, EMPTY }
}
