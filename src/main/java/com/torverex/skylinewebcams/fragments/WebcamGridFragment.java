/*
 * Shows a grid of webcams passed in through the host activity's intent extras and handles events
 * posted on an Otto bus. onAttach takes the bus, user, dataset, manager and tracker from the
 * application, unwraps the webcam list and screen type from the extras, registers on the bus and
 * logs the screen view. onViewCreated builds the grid with a fade-in animator and an alpha adapter
 * around WebcamGridAdapter, which gets the same bus and list. It also listens for favourite
 * changes on the dataset until onDestroyView. Bus events open a webcam, share its URL or toggle a
 * favourite, and a confirmed toggle updates the dataset.
 */
package com.torverex.skylinewebcams.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.torverex.skylinewebcams.models.ws.WSWebcams;
import com.torverex.skylinewebcams.models.ws.objs.WSWebcamsENV;
import com.torverex.skylinewebcams.utils.Tools;
import com.torverex.skylinewebcams.utils.TrackerHelper;
import com.torverex.skylinewebcams.utils.helper.WebcamGridSubscriberHelper;
import com.torverex.skylinewebcams.ws.WSManager;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;
import jp.wasabeef.recyclerview.animators.adapters.AlphaInAnimationAdapter;

import org.parceler.Parcels;

public class WebcamGridFragment extends AbstractFragment {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Starts empty and is filled in onAttach. The adapter is given this same list object.
     */
    private WSWebcams webcams = new WSWebcams();
    private WSManager wsManager;
    private User user;
    private WebcamDataset dataset;
    private Bus bus;
    /**
     * Stays 0 when the intent has no extras, and its value is logged as the screen label.
     */
    private int screenType;
    private Tracker tracker;

    private WebcamGridAdapter adapter;

    // ##################################################

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        SkylineWebcamsApplication myApp = (SkylineWebcamsApplication) activity.getApplication();
        bus = myApp.getBus();
        user = myApp.getAppUser();
        dataset = myApp.getWebcamDataset();
        wsManager = myApp.getWsManager();
        tracker = myApp.getDefaultTracker();

        Bundle b = activity.getIntent().getExtras();
        if (b != null) {
            WSWebcamsENV wrapper = Parcels.unwrap(b.getParcelable("WEBCAMS"));
            // addAll appends to whatever the list already holds.
            webcams.addAll(wrapper.webcams);
            screenType = b.getInt("TYPE");
        }

        // registered to the bus
        try {
            // Registration happens here and again in onResume. An IllegalArgumentException from
            // the bus is caught and only logged, so a repeated call does not end the app.
            bus.register(this);
        } catch (IllegalArgumentException iae) {
            Tools.msg(" >> already registered");
        }


        // The screen type is sent as text, so for example type 2 is logged as "2".
        TrackerHelper.logView(tracker, getClass().getName(), String.valueOf(screenType));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__webcam_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // set the recyclerview params
        recyclerView.setHasFixedSize(true);
        // The column count comes from Tools and the current resources, and the grid scrolls
        // vertically and is not reversed.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(ctx, Tools.getWebcamColums(getResources()), GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new FadeInAnimator());

        // set the adapter
        adapter =new WebcamGridAdapter(bus, webcams);
        AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adapter);
        // Items fade in only the first time they appear, not again when scrolled back into view.
        animationAdapter.setFirstOnly(true);
        recyclerView.setAdapter(animationAdapter);

        // Added here and removed in onDestroyView, so each created view has exactly one matching
        // removal.
        dataset.addListener(favoritesListener);

    }

    // ##################################################

    @Override
    public void onDestroyView() {
        dataset.removeListener(favoritesListener);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        try {
            bus.register(this);
        } catch (IllegalArgumentException iae) {
            Tools.msg(" >> already registered");
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        try {
            // Unregistered here and again in onDetach, and an IllegalArgumentException from either
            // call is caught and logged.
            bus.unregister(this);
        } catch (IllegalArgumentException iae) {
            Tools.msg(" >> already unregistered");
        }
        super.onPause();
    }

    @Override
    public void onDetach() {
        try {
            bus.unregister(this);
        } catch (IllegalArgumentException iae) {
            Tools.msg(" >> already unregistered");
        }
        super.onDetach();
    }

    private FavoritesListener favoritesListener = new FavoritesListener() {
        @Override
        public void onFavoritesChanged() {
            // The adapter is null until onViewCreated runs, so a change reported before then is
            // skipped.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /* ##################################################
        events
    ##################################################*/

    @Subscribe public void openWebcamDetails(OpenWebcamEvent event) {
        // Bus events reach these methods only while the fragment is registered, that is, between
        // onResume and onPause or after onAttach.
        WebcamGridSubscriberHelper.manageOpenWebcamDetails(getActivity(), event.webcam);
    }

    @Subscribe public void onShareWebcamUrl(ShareWebcamUrlEvent event) {
        WebcamGridSubscriberHelper.manageShareWebcamUrl(getActivity(), event.webcamUrl);
    }

    @Subscribe public void onFavoriteChanged(FavoriteToggleEvent event) {
        WebcamGridSubscriberHelper.manageFavoriteWebcam(getActivity(), wsManager,
                event.webcam, user, event.isAdded, new WebcamGridSubscriberHelper.FavoriteCallback() {
                    @Override
                    public void onComplete(Type type, boolean isOk, WSWebcam webcam, String message) {
                        // When the call fails, the dataset is left as it was and the whole grid is
                        // redrawn.
                        if (!isOk) {
                            adapter.notifyDataSetChanged();
                        } else {
                            // Only ADD and REMOVE change the dataset, and any other type changes
                            // nothing.
                            switch (type) {
                                case ADD:
                                    dataset.addWebcamToFavorite(webcam);
                                    break;

                                case REMOVE:
                                    dataset.removeWebcamToFavorite(webcam);
                            }
                        }

                    }
                });
    }

}
