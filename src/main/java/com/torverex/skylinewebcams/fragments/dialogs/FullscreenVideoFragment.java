/*
 * Plays a video URL across the screen under a toolbar, and hides or shows the action bar, player
 * controller and system bars in response to taps and timers. Settings come from the bundle built
 * by getInstance or, when there are no arguments, from the host activity's intent extras;
 * onViewCreated reads them, loads the player and schedules the first hide. All timed work goes
 * through one Handler: a hide, the second stages of showing and hiding, and an orientation reset.
 * onDestroy clears all of them. The player's fullscreen button either finishes the activity
 * (fullscreen mode) or flips the orientation, and returning to portrait later restores the
 * unspecified orientation.
 */
package com.torverex.skylinewebcams.fragments.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.Tracker;
import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.SkylineWebcamsApplication;
import com.torverex.skylinewebcams.fragments.AbstractFragment;
import com.torverex.skylinewebcams.player.events.ControllerFullscreenPressedEvent;
import com.torverex.skylinewebcams.player.events.VPAvoidHideEvent;
import com.torverex.skylinewebcams.ui.player.ExoVideoPlayer;
import com.torverex.skylinewebcams.utils.Tools;
import com.torverex.skylinewebcams.utils.TrackerHelper;
import com.torverex.skylinewebcams.utils.Vars;

public class FullscreenVideoFragment extends AbstractFragment {
    public static final String TAG = FullscreenVideoFragment.class.getSimpleName();

    private static final String WIDTH_KEY = "WIDTH_KEY";
    private static final String HEIGHT_KEY = "HEIGHT_KEY";
    private static final String VIDEO_URL_KEY = "VIDEO_URL_KEY";
    private static final String IS_HLS_KEY = "IS_HLS_KEY";
    private static final String IS_FULLSCREEN = "IS_FULLSCREEN";

    /**
     * The keys written here are the same ones onViewCreated reads, and an activity can supply them
     * as intent extras instead. isFullScreen decides whether the player's fullscreen button exits
     * the activity or rotates it.
     */
    public static FullscreenVideoFragment getInstance(String url, int width, int height, boolean isHLS, boolean isFullScreen) {
        FullscreenVideoFragment fragment = new FullscreenVideoFragment();

        Bundle b = new Bundle();
        b.putInt(WIDTH_KEY, width);
        b.putInt(HEIGHT_KEY, height);
        b.putString(VIDEO_URL_KEY, url);
        b.putBoolean(IS_HLS_KEY, isHLS);
        b.putBoolean(IS_FULLSCREEN, isFullScreen);

        fragment.setArguments(b);

        return fragment;
    }

    /**
     * A VPAvoidHideEvent restarts the 3000 ms hide countdown so the controls stay up while in use.
     * A fullscreen press first cancels any pending orientation reset, so the reset cannot undo the
     * rotation requested here.
     */
    private ExoVideoPlayer.EventCallback eventCallback = new ExoVideoPlayer.EventCallback() {
        @Override
        public void onEvent(Object event) {
            if (event instanceof VPAvoidHideEvent) {
                delayedHide(AUTO_HIDE_DELAY_MILLIS);
            } else if (event instanceof ControllerFullscreenPressedEvent) {
                mHandler.removeCallbacks(resetFullScreen);

                if (getActivity() != null) {
                    // In fullscreen mode the button exits. Otherwise it requests the opposite of
                    // the current orientation, for example portrait leads to a request for
                    // landscape.
                    if (isFullscreen) {
                        getActivity().finish();
                    } else {
                        if (Tools.isPortrait(getResources())) {
                            Log.i(Vars.TAG, "Current Orientation was PORTRAIT");
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            Log.i(Vars.TAG, "Current Orientation was LANDSCAPE");
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                }
            } else {
                // Any other event type is only logged and changes nothing.
                Log.w(Vars.TAG, " -- WARNING -- FullscreenVideoFragment ha ricevuto un evento sconosciuto: " + event.getClass());
            }
        }
    };

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.videoPlayer) ExoVideoPlayer exoVideoPlayer;
    @Bind(R.id.container) View container;
    /**
     * Read from IS_FULLSCREEN in onViewCreated; it stays false when no bundle is found.
     */
    private boolean isFullscreen;

    private Tracker tracker;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        SkylineWebcamsApplication application = (SkylineWebcamsApplication) activity.getApplication();
        // Obtained at attach time so that onResume can log screen views.
        tracker = application.getDefaultTracker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog__timelapse layout must provide the container, videoPlayer and toolbar ids
        // that binding requires.
        return inflater.inflate(R.layout.dialog__timelapse, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The UI counts as shown at start, so the first tap restarts the hide countdown instead of
        // showing.
        mVisible = true;

        // Only an AppCompatActivity host gets the toolbar as its action bar. For any other host,
        // updateActionBar does nothing.
        if(getActivity() instanceof AppCompatActivity){
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.nav_bar_icon_back);
        }

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });

        Bundle data = getArguments();
        // Arguments take precedence; the intent extras are used only when the fragment has no
        // arguments at all.
        if (data ==null) {
            data = getActivity().getIntent().getExtras();
        }

        // With no bundle the player gets no URL and no event callback, but the hide timer below
        // still runs.
        if (data != null) {
            boolean isHLS = data.getBoolean(IS_HLS_KEY, false);
            isFullscreen = data.getBoolean(IS_FULLSCREEN, false);

            // getInt returns 0 for a missing width or height key.
            exoVideoPlayer.setAspectRatio(data.getInt(WIDTH_KEY), data.getInt(HEIGHT_KEY));
            exoVideoPlayer.setEventCallback(eventCallback);
            // isHLS selects TYPE_HLS; otherwise TYPE_OTHER is used.
            exoVideoPlayer.loadUrl(Uri.parse(data.getString(VIDEO_URL_KEY)), isHLS ? ExoVideoPlayer.TYPE_HLS : ExoVideoPlayer.TYPE_OTHER, null, true);
            // Passes true only when not launched fullscreen and in portrait, matching
            // onConfigurationChanged, which always passes false in fullscreen mode.
            exoVideoPlayer.updateFullScreenIcon(!isFullscreen && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        }

        // Hides the action bar and controller 10 ms after setup, and the system bars 300 ms after
        // that.
        delayedHide(10);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Outside fullscreen mode the icon follows the orientation. Arriving in portrait schedules
        // exactly one reset 2000 ms later, because any pending reset is removed first. Landscape
        // keeps the requested orientation.
        if (! isFullscreen) {
            boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;

            exoVideoPlayer.updateFullScreenIcon(isPortrait);

            //Se sono in portrait, dopo un'attesa ripristina l'orientamento non specificato
            if (isPortrait) {
                mHandler.removeCallbacks(resetFullScreen);
                mHandler.postDelayed(resetFullScreen, 2000);
            }
        } else {
            exoVideoPlayer.updateFullScreenIcon(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view under the class name on every resume.
        TrackerHelper.logView(tracker, getClass().getName(), null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forwards the fragment's start and stop to the player so playback follows visibility.
        exoVideoPlayer.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        exoVideoPlayer.onStop();
    }

    @Override
    public void onDestroy() {
        // Pending hide, show and reset runnables are dropped, then the player is torn down before
        // the fragment's own destroy runs.
        mHandler.removeCallbacksAndMessages(null);
        // Runs after the handler is cleared, so no queued runnable touches the torn-down player.
        exoVideoPlayer.onDestroy();
        super.onDestroy();
    }

    private static final boolean AUTO_HIDE = true;
    /**
     * The number of milliseconds to wait after user interaction before
     * hiding the system UI.
     */
    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;
    /**
     * Delay between UI widget updates and a change of the status and
     * navigation bar.
     */
    private static final int UI_ANIMATION_DELAY = 300;
    /**
     * Bound to the looper of the thread that constructs the fragment; every hide, show and reset
     * runnable runs there.
     */
    private final Handler mHandler = new Handler();

    /**
     * Whether or not the system UI is visible.
     */
    private boolean mVisible;
    /**
     * Posted only through delayedHide, which removes it before posting again, so at most one hide
     * is pending.
     */
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            uiHide();
        }
    };

    /**
     * A tap while the UI is visible does not hide it at once; it restarts the 3000 ms countdown. A
     * tap while the UI is hidden shows it now.
     */
    private void toggle() {
        if (mVisible) {
            delayedHide(AUTO_HIDE_DELAY_MILLIS);
        } else {
            uiShow();
        }
    }

    /**
     * Hiding happens in two stages: the action bar and controller go now, and the system bars go
     * 300 ms later. Removing mShowPart2Runnable stops a pending show from bringing the controller
     * back after this hide.
     */
    private void uiHide() {
        // Hide UI first
        updateActionBar(false);

        exoVideoPlayer.updateControllerVisibility(false);
        mVisible = false;

        // Schedule a runnable to remove the status and navigation bar after a delay
        mHandler.removeCallbacks(mShowPart2Runnable);
        mHandler.postDelayed(mHidePart2Runnable, UI_ANIMATION_DELAY);
    }

    /**
     * Keeping only the layout flags makes the system bars reappear while the video stays laid out
     * beneath them. mVisible flips at once, so a second tap within the 300 ms restarts the hide
     * countdown instead of showing again.
     */
    private void uiShow() {
        exoVideoPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                             View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        mVisible = true;

        // Schedule a runnable to display UI elements after a delay
        mHandler.removeCallbacks(mHidePart2Runnable);
        mHandler.postDelayed(mShowPart2Runnable, UI_ANIMATION_DELAY);
    }

    /**
     * Schedules a call to uiHide() in delay milliseconds, canceling any
     * previously scheduled calls.
     */
    private void delayedHide(int delayMillis) {
        // Removing first makes each call replace the earlier deadline instead of adding a second
        // hide.
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, delayMillis);
    }

    /**
     * Shows the action bar and the player controller, then schedules hiding them again.
     */
    private final Runnable mShowPart2Runnable = new Runnable() {
        @Override
        public void run() {
            // Show the action bar
            updateActionBar(true);
            exoVideoPlayer.updateControllerVisibility(true);

            // Worked example: a tap at 0 ms shows the bars at 300 ms, hides the controller at 3300
            // ms and hides the system bars at 3600 ms.
            delayedHide(AUTO_HIDE_DELAY_MILLIS);
        }
    };
    /**
     * Removes the status and navigation bar.
     */
    private final Runnable mHidePart2Runnable = new Runnable() {
        // The FULLSCREEN and HIDE_NAVIGATION flags remove the bars. LAYOUT_STABLE and the LAYOUT_
        // flags set in uiShow keep the video sized as if the bars were absent, so it does not jump
        // when they come and go.
        @SuppressLint("InlinedApi")
        @Override
        public void run() {

            // These constants are inlined at compile-time.
            exoVideoPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE |
                     View.SYSTEM_UI_FLAG_FULLSCREEN |
                     View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                     View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                     View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                     View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    };

    /**
     * Does nothing when the host is not an AppCompatActivity or has no support action bar.
     */
    private void updateActionBar(boolean visible) {
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar ab = ((AppCompatActivity)getActivity()).getSupportActionBar();

            if (ab != null) {
                if (visible) {
                    ab.show();
                } else {
                    ab.hide();
                }
            }
        }
    }

    // Restores the unspecified orientation.
    private Runnable resetFullScreen = new Runnable() {
        @Override
        public void run() {
            // Skipped when the fragment has no activity when the delay ends.
            if (getActivity() != null)
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    };
}
