/*
 * Shows the settings screen, made up of the app version, a language entry and an
 * open-favourites-at-startup toggle backed by the shared Settings object. onAttach takes the
 * settings, tracker and dataset from the application. onViewCreated binds the views, sets the
 * toggle from the stored value and styles the version row with title and body spans. Tapping
 * language starts LanguageActivity for a result, and an OK result clears the webcam dataset and
 * recreates the activity. Tapping the version row forwards to ee, which is released in onDestroy,
 * and each resume logs a screen view.
 */
package com.torverex.skylinewebcams.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.Tracker;
import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.SkylineWebcamsApplication;
import com.torverex.skylinewebcams.activities.LanguageActivity;
import com.torverex.skylinewebcams.models.Settings;
import com.torverex.skylinewebcams.models.WebcamDataset;
import com.torverex.skylinewebcams.utils.EE;
import com.torverex.skylinewebcams.utils.Tools;
import com.torverex.skylinewebcams.utils.TrackerHelper;

public class SettingsFragment extends AbsHomeFragment {

    @Bind(R.id.version)
    TextView version;
    @Bind(R.id.language)
    TextView language;
    @Bind(R.id.openFavorite)
    CheckedTextView openFavorite;

    private Settings settings;
    private Tracker tracker;
    private WebcamDataset wsDataset;

    private TextAppearanceSpan bodyTa;
    private TextAppearanceSpan titleTa;

    /**
     * Request code for the language screen, which onActivityResult matches to tell this result
     * apart from others.
     */
    private final int CHANGE_LANGUAGE = 43;

    private EE ee = new EE();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        SkylineWebcamsApplication myApp = (SkylineWebcamsApplication) activity.getApplication();
        settings = myApp.getSettings();
        tracker = myApp.getDefaultTracker();
        wsDataset = myApp.getWebcamDataset();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // set settings
        language.setOnClickListener(clickListener);
        openFavorite.setOnClickListener(clickListener);

        // The toggle shows the stored setting each time the view is created.
        openFavorite.setChecked(settings.isOpenFavoriteAtStartup());

        // set the typo
        titleTa = new TextAppearanceSpan(ctx, R.style.settingsTitle);
        bodyTa = new TextAppearanceSpan(ctx, R.style.settingsBody);
        // Passes the version label and buildVersionSummary's result together with both spans.
        Tools.setTwoStylesText(version, titleTa, bodyTa,
                getString(R.string.settings_version), buildVersionSummary());

        // click listener
        version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ee.onTargetTapped(getActivity());
            }
        });
    }

    /**
     * manage click of the inner views
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.language) {
                onLanguageTapped();
            } else if (id == R.id.openFavorite) {
                onOpenFavoritedTapped();
            }
        }
    };

    /**
     * go to LanguageActivity
     */
    private void onLanguageTapped() {
        Intent i = new Intent(ctx, LanguageActivity.class);
        startActivityForResult(i, CHANGE_LANGUAGE);
    }

    private void onOpenFavoritedTapped() {
        // The view's check state is flipped first and its new value is then stored, so the screen
        // and the setting stay in step.
        openFavorite.toggle();
        settings.setOpenFavoriteAtStartup(openFavorite.isChecked());
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.drawermenu__settings);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so coming back to this screen logs it again, with null as the
        // third argument.
        TrackerHelper.logView(tracker, getClass().getName(), null);
    }

    @Override
    public void onDestroy() {
        // ee is released before the parent's onDestroy runs.
        ee.release();
        super.onDestroy();
    }

    /*##################################################
        SET INTERNAL DATA
     ##################################################*/

    /**
     * build the version name label
     */
    private final String buildVersionSummary() {
        // Any exception from the package lookup is caught and ignored, in which case the empty
        // string is returned.
        String summary = "";
        try {
            PackageInfo pInfo = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0);
            // If versionName is null, string concatenation appends the text "null".
            summary += pInfo.versionName;

        } catch (Exception e) {}

        return summary;
    }

    /* ##################################################
        ActivityForResult
    ##################################################*/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //Check which request we're responding to
        if (requestCode == CHANGE_LANGUAGE) {
            // Only RESULT_OK acts, so a cancelled language screen changes nothing.
            if (resultCode == Activity.RESULT_OK) {
               manageLanguageChanged();
            }
        }

        // super is called after handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void manageLanguageChanged() {
        // The dataset is cleared first, then recreate rebuilds the activity and its fragments with
        // the new configuration.
        wsDataset.clearDataset();
        getActivity().recreate();
    }

}
