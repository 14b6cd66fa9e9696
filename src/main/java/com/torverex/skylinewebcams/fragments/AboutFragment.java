/*
 * Shows the about layout under the about title and records a screen view with the application's
 * default tracker each time the fragment resumes.
 */
package com.torverex.skylinewebcams.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.Tracker;
import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.SkylineWebcamsApplication;
import com.torverex.skylinewebcams.utils.TrackerHelper;

public class AboutFragment extends AbsHomeFragment {

    private Tracker tracker;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The tracker is fetched at attach time, so it is already set when onResume logs the view.
        SkylineWebcamsApplication myApp = (SkylineWebcamsApplication) activity.getApplication();
        tracker = myApp.getDefaultTracker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__about, container, false);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.drawermenu__about);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so each return to this screen counts again; the class name
        // serves as the screen name.
        TrackerHelper.logView(tracker, this.getClass().getName(), null);
    }
}
