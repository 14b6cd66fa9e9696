package com.torverex.skylinewebcams.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the drawer sections (and of the login screen). Each one names its toolbar title, which
 * is applied to the host's support action bar once the host has finished onCreate and set it.
 * The host can be any AppCompatActivity: HomeActivity or LoginActivity.
 */
public abstract class AbsHomeFragment extends AbstractFragment {

    /**
     * The title shown in the host's toolbar; null means no title (Home shows the logo instead).
     * Called while attached, so resources can be read.
     */
    public abstract String getToolbarTitle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Some sections inflate their menu without asking for it, so every section asks here.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By now the host's onCreate has returned, so its support action bar is set.
        applyToolbarTitle();
    }

    private void applyToolbarTitle() {
        Activity activity = getActivity();
        // A host without a support action bar keeps its own title.
        if (activity instanceof AppCompatActivity) {
            ActionBar ab = ((AppCompatActivity) activity).getSupportActionBar();
            if (ab != null) {
                String title = getToolbarTitle();
                // The flag is set both ways, since the host keeps its toolbar when sections change.
                ab.setDisplayShowTitleEnabled(title != null);
                if (title != null)
                    ab.setTitle(title);
            }
        }
    }
}
