/*
 * Lists the countries from the shared webcam dataset and opens ExploreRegionsActivity for the
 * country tapped. onAttach takes the dataset, the web service manager, the user and the tracker
 * from the application. onViewCreated binds the views and passes the swipe layout, the user token
 * and the manager to DatasetLoaderHelper.checkDataset, whose callback builds the list. A screen
 * view is logged on every resume.
 */
package com.torverex.skylinewebcams.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.Tracker;
import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.SkylineWebcamsApplication;
import com.torverex.skylinewebcams.activities.explore.ExploreRegionsActivity;
import com.torverex.skylinewebcams.models.User;
import com.torverex.skylinewebcams.models.WebcamDataset;
import com.torverex.skylinewebcams.utils.TrackerHelper;
import com.torverex.skylinewebcams.utils.helper.DatasetLoaderHelper;
import com.torverex.skylinewebcams.ws.WSManager;

import java.util.List;

public class ExploreFragment extends AbsHomeFragment {
    @Bind(R.id.swipe)
    SwipeRefreshLayout swipe;

    @Bind(R.id.list)
    ListView countryList;

    private WebcamDataset dataset;
    private WSManager wsManager;
    private User user;
    private Tracker tracker;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        SkylineWebcamsApplication myApp = (SkylineWebcamsApplication) activity.getApplication();
        // All four are set here because onViewCreated, which runs after attach, reads the dataset,
        // user and manager.
        dataset = myApp.getWebcamDataset();
        wsManager = myApp.getWsManager();
        user = myApp.getAppUser();
        tracker = myApp.getDefaultTracker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__explore, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // configureFragment is called only from this callback, whether or not the dataset was
        // reloaded, so the list is built only after the helper has handled the dataset.
        DatasetLoaderHelper.checkDataset(swipe, dataset, user.getUserToken(), wsManager, new DatasetLoaderHelper.DatasetLoaderCallback() {
            @Override
            public void initialize(boolean isDatasetReloaded) {
                configureFragment();
            }
        });
    }

    private void configureFragment() {
        // The click listener captures countries, so a tapped position maps to the same list the
        // adapter shows; for example, position 0 is the first country in getOrderedCountries.
        final List<String> countries = dataset.getOrderedCountries();

        // ctx is the field inherited from AbstractFragment and is set at attach.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(ctx, R.layout.adapter__explore, countries);
        countryList.setAdapter(adapter);
        countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedCountry = countries.get(position);

                Intent i = new Intent(ctx, ExploreRegionsActivity.class);
                // The regions screen receives the selected country by name under the COUNTRY_NAME
                // key.
                i.putExtra("COUNTRY_NAME", selectedCountry);
                startActivity(i);
            }
        });
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.drawermenu__explore_live_cams);
    }

    @Override
    public void onResume() {
        super.onResume();
        TrackerHelper.logView(tracker, this.getClass().getName(), null);
    }
}
