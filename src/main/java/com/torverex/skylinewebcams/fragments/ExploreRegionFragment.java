/*
 * Shows the regions of one country as a list and opens a webcam grid for the region that is
 * tapped. onAttach takes the shared dataset, web-service manager, user and tracker from the
 * application and reads the country name from the host activity's intent. onViewCreated binds the
 * views and hands the dataset to DatasetLoaderHelper, and the list is filled only from its
 * callback. A tap looks up that country and region's webcams, wraps them for Parceler and starts
 * WebcamGridActivity.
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
import com.torverex.skylinewebcams.activities.WebcamGridActivity;
import com.torverex.skylinewebcams.models.User;
import com.torverex.skylinewebcams.models.WebcamDataset;
import com.torverex.skylinewebcams.models.ws.WSWebcams;
import com.torverex.skylinewebcams.models.ws.objs.WSWebcamsENV;
import com.torverex.skylinewebcams.utils.TrackerHelper;
import com.torverex.skylinewebcams.utils.helper.DatasetLoaderHelper;
import com.torverex.skylinewebcams.ws.WSManager;

import org.parceler.Parcels;

public class ExploreRegionFragment extends AbstractFragment {

    // binded views
    @Bind(R.id.list) ListView regionsList;
    @Bind(R.id.swipe) SwipeRefreshLayout swipe;
    /**
     * Defaults to empty so that a launch intent without extras, or without COUNTRY_NAME, still
     * leaves a non-null country for the region lookup.
     */
    private String selectedCountry = "";
    private WebcamDataset dataset;
    private WSManager wsManager;
    private User user;
    private Tracker tracker;

    public ExploreRegionFragment()
    {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        SkylineWebcamsApplication myApp = (SkylineWebcamsApplication)activity.getApplication();
        dataset = myApp.getWebcamDataset();
        wsManager = myApp.getWsManager();
        user = myApp.getAppUser();
        tracker = myApp.getDefaultTracker();

        // read the selected country from the launch intent
        final Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            selectedCountry = extras.getString("COUNTRY_NAME", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment__explore, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // configureFragment runs only inside this callback, so the regions are read after
        // checkDataset has handled the dataset; the swipe layout is handed to the helper along
        // with the user token.
        DatasetLoaderHelper.checkDataset(swipe, dataset, user.getUserToken(), wsManager, new DatasetLoaderHelper.DatasetLoaderCallback() {
            @Override
            public void initialize(boolean isDatasetReloaded) {
                configureFragment();
            }
        });
    }

    private void configureFragment() {
        // Rows are the dataset's ordered regions for the selected country, one string per row,
        // using the adapter__explore layout.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(ctx, R.layout.adapter__explore, dataset.getOrderedRegions(selectedCountry));
        regionsList.setAdapter(adapter);
        regionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The adapter holds plain strings, so the clicked item is the region name itself.
                final String selectedRegion = ((String) parent.getItemAtPosition(position));
                WSWebcams result = dataset.getWebcamFromCountryAndRegion(selectedCountry, selectedRegion);
                WSWebcamsENV wrapper = new WSWebcamsENV();
                wrapper.webcams = result;

                Intent i = new Intent(ctx, WebcamGridActivity.class);
                // The grid receives a title built from the region name, the region's webcams
                // wrapped through Parceler inside a WSWebcamsENV, and a TYPE of 0.
                i.putExtra("TITLE", getString(R.string.explore_regions_title, selectedRegion));
                i.putExtra("WEBCAMS", Parcels.wrap(wrapper));
                i.putExtra("TYPE", 0);
                startActivity(i);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view under this fragment's class name each time onResume runs.
        TrackerHelper.logView(tracker, this.getClass().getName(), null);
    }
}
