/*
 * Shows one webcam: a video player on top with a custom media controller, and below it an info
 * box, a sponsor box and an ad banner inside a scrolling container. onCreate binds the views,
 * reads the stream id, video size and webcam id from the launching intent, and starts two
 * background requests. Their results arrive on the main thread, and both requests are held in one
 * subscription group that onDestroy cancels. Orientation drives the layout: portrait shows the
 * details and toolbar, while landscape hides them and goes full screen. A shared Handler schedules
 * the auto-hide of the controls and the release of a forced orientation.
 */
package com.torverex.skylinewebcams.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.BindInt;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.otto.Bus;
import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.SkylineWebcamsApplication;
import com.torverex.skylinewebcams.models.ws.WSResponse;
import com.torverex.skylinewebcams.models.ws.WSWebcamDetails;
import com.torverex.skylinewebcams.ui.SponsorBox;
import com.torverex.skylinewebcams.ui.WebcamDetailsInfoBox;
import com.torverex.skylinewebcams.ui.player.CustomMediaController;
import com.torverex.skylinewebcams.ui.player.SWVideoPlayer;
import com.torverex.skylinewebcams.utils.FavoriteIconManager;
import com.torverex.skylinewebcams.utils.Tools;
import com.torverex.skylinewebcams.utils.Vars;
import com.torverex.skylinewebcams.ws.WSManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import static com.torverex.skylinewebcams.utils.Tools.createShareUrlIntent;
import static com.torverex.skylinewebcams.utils.Tools.getStatusBarHeight;
import static com.torverex.skylinewebcams.utils.Tools.isPortrait;
import static com.torverex.skylinewebcams.utils.Tools.showErrorDialogFromData;

public class WebcamDetailsActivity extends AppCompatActivity {
    /**
     * Intent extra keys a caller uses to start this screen; onCreate applies defaults for the ones
     * that are missing.
     */
    public static final String IS_LIVE = "IS_LIVE";
    public static final String WEBCAM_ID = "WEBCAM_ID";
    public static final String VIDEO_WIDTH = "VIDEO_WIDTH";
    public static final String VIDEO_HEIGHT = "VIDEO_HEIGHT";
    public static final String STREAM_URL_ID = "STREAM_URL_ID";
    /**
     * Bundle key under which the resolved stream URL survives recreation of the activity.
     */
    private final String STREAM_URL = "STREAM_URL";
    public final boolean TOOLBAR_OVERLAY = true;

    private WSManager wsManager;
    private Bus bus;
    private View decorView;
    private Resources res;
    private int videoW;
    private int videoH;
    private boolean isLive;
    private String webcamId;

    @BindDimen(R.dimen.toolbar__elevation) int toolbarElevation;
    @BindDimen(R.dimen.controller__height) int controllerHeight;
    @BindInt(android.R.integer.config_shortAnimTime) int shortAnimTime;

    @Bind(R.id.root) LinearLayout root;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.swipe) SwipeRefreshLayout swipe;
    @Bind(R.id.scrollView) ViewGroup scrollView;
    @Bind(R.id.swVideoPlayer) SWVideoPlayer videoPlayer;
    @Bind(R.id.mediaController) CustomMediaController mediaController;
    @Bind(R.id.infoContainer) ViewGroup infoContainer;
    @Bind(R.id.infoBox) WebcamDetailsInfoBox infoBox;
    @Bind(R.id.sponsorBox) SponsorBox sponsorBox;
    @Bind(R.id.swVideoPlayerBox) ViewGroup videoPlayerBox;
    @Bind(R.id.adView) AdView banner;

    private String streamUrl;
    private FavoriteIconManager favoriteIconManager;
    /**
     * Set once the ad has loaded; until then no bottom padding is reserved for the banner.
     */
    private boolean hasBanner = false;
    /** The pending requests, dropped in onDestroy. */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Runs mHide and resetFullScreen on the main thread. Each is removed before it is reposted, so
     * at most one copy of each is pending.
     */
    Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_fragment__webcam_details);

        // Must follow setContentView and come before any view field is used below.
        ButterKnife.bind(this);

        // Pull-to-refresh is turned off; the layout serves only as the loading spinner shown by
        // downloadWebcamInfo.
        swipe.setEnabled(false);

        // On recreation the saved URL is reused, which lets the check further down skip the
        // stream-URL request.
        if (savedInstanceState != null) {
            streamUrl = savedInstanceState.getString(STREAM_URL);
        }

        SkylineWebcamsApplication myApp = (SkylineWebcamsApplication)getApplication();
        wsManager = myApp.getWsManager();
        bus = myApp.getBus();
        decorView = getWindow().getDecorView();
        res = getResources();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.nav_bar_icon_back);

        // The banner's height is only known once the ad arrives, so the scroll padding is
        // recomputed then for the current orientation.
        banner.loadAd(new AdRequest.Builder().build());
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Tools.msg(" onAdLoaded");
                hasBanner = true;
                updateScrollViewPadding(isPortrait(res));
            }
        });

        infoBox.setDelegate(infoBoxDelegate);

        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // The bars count as shown when the fullscreen flag is clear. For example, when the
                // bars come back in landscape the flag clears, the toolbar and controller appear,
                // and mHide is armed to hide them again after three seconds.
                boolean isVisible = ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0);
                updateToolbar(isVisible);
                mediaController.updateVisibility(isVisible);
                // --- AUTO-HIDE UI COMPONENTS
                if (isVisible) {
                    mHandler.removeCallbacks(mHide);
                    mHandler.postDelayed(mHide, 3000);
                }
            }
        });

        String streamUrlId = getIntent().getStringExtra(STREAM_URL_ID);
        // Missing extras fall back to 1280x960 and live. Width and height only set the aspect
        // ratio used by calculateVideoPlayerSize.
        videoW = getIntent().getIntExtra(VIDEO_WIDTH, 1280);
        videoH = getIntent().getIntExtra(VIDEO_HEIGHT, 960);
        isLive = getIntent().getBooleanExtra(IS_LIVE, true);
        webcamId = getIntent().getStringExtra(WEBCAM_ID);

        downloadWebcamInfo(); // --- NETWORK

        videoPlayer.setOnClickListener(clickListener);
        // A null streamUrl means no saved value, so the URL is fetched for the given id; otherwise
        // the saved URL plays at once.
        if (streamUrl == null) getVideoUrlFromServer(streamUrlId); // --- NETWORK
        else videoPlayer.loadVideoUrl(streamUrl);

        mediaController.setSWVideoPlayer(videoPlayer);
        mediaController.setActivityDelegateAndSync(activityDelegate, isPortrait(res));
        // Runs last because it reads the bound views, res and decorView set above.
        setDecorViewAndUpdateLayout();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the stream URL is saved. If the request has not answered yet, null is stored and
        // onCreate requests it again.
        outState.putString(STREAM_URL, streamUrl);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // A pending auto-hide is dropped because the layout is rebuilt for the new orientation
        // right away.
        mHandler.removeCallbacks(mHide);
        setDecorViewAndUpdateLayout();

        boolean isPortrait = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        mediaController.updateFullScreenIcon(isPortrait);
        // Back in portrait, the orientation lock set by the full-screen toggle is released two
        // seconds later so the device can rotate freely again.
        if (isPortrait) {
            mHandler.removeCallbacks(resetFullScreen);
            mHandler.postDelayed(resetFullScreen, 2000);
        }
    }

    @Override
    protected void onStop() {
        // Playback pauses whenever the screen stops being visible and resumes in onStart.
        videoPlayer.onPauseVideo();
        Log.i(Vars.TAG, " pauseVideo()...");
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        videoPlayer.onStartVideo();
        Log.i(Vars.TAG, " startVideo()...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the group keeps both requests from calling back into the views of a destroyed
        // activity.
        subscriptions.unsubscribe();
        videoPlayer.onDestroy();
        Log.i(Vars.TAG, " destroyVideo()...");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu__webcam_details, menu);
        MenuItem favorite = menu.findItem(R.id.action_favorite);

        // The favorite item's icon must be a LevelListDrawable in the menu resource, or this cast
        // fails.
        favoriteIconManager = new FavoriteIconManager((LevelListDrawable) favorite.getIcon());

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int id = item.getItemId();

        // The up arrow triggers onBackPressed. It matches neither item below, so the returned
        // value comes from the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        if (id == R.id.action_favorite) {
            onFavoritedClicked();
            handled = true;
        } else if (id == R.id.action_share) {
            onShareClicked();
            handled = true;
        } else   {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    // ------------------------------------------------------------------------------------------
    // --- MENU ITEMS CALLBACK
    // ------------------------------------------------------------------------------------------

    private void onFavoritedClicked() {
        // Relies on onCreateOptionsMenu having run, since that is where favoriteIconManager is
        // created.
        favoriteIconManager.toggle();
    }

    private void onShareClicked() {
        startActivity(createShareUrlIntent(res, "http://www.google.it"));
    }

    // ------------------------------------------------------------------------------------------
    // ---
    // ------------------------------------------------------------------------------------------

    private void setDecorViewAndUpdateLayout() {
        // Both orientations let content draw under the status bar, which is why updateLayout adds
        // a status-bar-high top margin in portrait. Landscape also hides the status and navigation
        // bars for full-screen video.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (!isPortrait(res))
            uiOptions = uiOptions | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);

        updateLayout();
    }

    private void updateLayout() {
        // The scroll view's parent must be a RelativeLayout for this cast to hold.
        RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams)scrollView.getLayoutParams();
        int topMargin = 0;
        scrollView.scrollTo(0, 0);

        if (isPortrait(res)) {
            topMargin = getContainerPaddingTop();
            infoContainer.setVisibility(View.VISIBLE);
            banner.setVisibility(View.VISIBLE);
            mediaController.hide();
            toolbar.setVisibility(View.VISIBLE);
            updateScrollViewPadding(true);
        } else {
            infoContainer.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            scrollView.removeView(videoPlayerBox);
            updateScrollViewPadding(false);
        }

        llp.setMargins(0, topMargin, 0, 0);
        scrollView.setLayoutParams(llp);

        // The player size keeps the video's aspect ratio; see calculateVideoPlayerSize for worked
        // numbers.
        int[] newVideoPlayerSize = calculateVideoPlayerSize();
        ViewGroup.LayoutParams lp = videoPlayer.getLayoutParams();
        lp.width = newVideoPlayerSize[0];
        lp.height = newVideoPlayerSize[1];
        videoPlayer.setLayoutParams(lp);

        FrameLayout.LayoutParams mclp = (FrameLayout.LayoutParams)mediaController.getLayoutParams();
        mclp.width = res.getDisplayMetrics().widthPixels;
        // The controller sits over the bottom of the player: with an 810 px tall player its top
        // margin is 810 minus controllerHeight. In landscape its bottom margin is the screen
        // height minus controllerHeight.
        int marginTop = lp.height - controllerHeight;
        mclp.setMargins(0, marginTop, 0, isPortrait(res)? 0: res.getDisplayMetrics().heightPixels - controllerHeight);
    }

    private void updateToolbar(boolean show) {
        // Hiding moves the toolbar up by the status bar height plus its elevation, so its shadow
        // also leaves the screen; showing returns it to 0.
        toolbar.animate()
                .translationY(show ? 0 : -(getContainerPaddingTop() + toolbarElevation))
                .setDuration(shortAnimTime);
    }

    private void updateScrollViewPadding(boolean isPortrait) {
        // Bottom padding equal to the banner height keeps the last content above the banner in
        // portrait. Landscape hides the banner, so no padding is needed there.
        if (hasBanner) scrollView.setPadding(0, 0, 0, isPortrait ? banner.getHeight() : 0);
    }

    private void getVideoUrlFromServer(String streamUrlId) {
        // The request runs on the IO scheduler and its callbacks on the main thread, so onNext can
        // touch views directly.
        subscriptions.add(wsManager.getStreamUrl(streamUrlId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WSResponse<String>>() {
                    public void onCompleted() {
                    }

                    public void onError(Throwable e) {
                        showErrorDialogFromData(WebcamDetailsActivity.this, e);
                    }

                    public void onNext(WSResponse<String> response) {
                        Tools.msg(" -> URL IS: " + response.data);
                        // Kept so that onSaveInstanceState can hand it to a recreated activity.
                        streamUrl = response.data;
                        videoPlayer.loadVideoUrl(streamUrl);
                    }
                }));
    }

    private void downloadWebcamInfo() {
        // The spinner is turned off in finallyDo, which runs after either completion or error.
        swipe.setRefreshing(true);
        subscriptions.add(wsManager.getWebcamDetails(null, webcamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .finallyDo(new Action0() { public void call() { swipe.setRefreshing(false); } })
                .subscribe(new Subscriber<WSResponse<WSWebcamDetails>>() {
                    public void onCompleted() { }

                    public void onError(Throwable e) {
                        Tools.msg("Errore: " + e);
                        showErrorDialogFromData(WebcamDetailsActivity.this, e);
                    }

                    public void onNext(WSResponse<WSWebcamDetails> response) {
                        // A null response is ignored, and only the ERROR and CORRECT types lead to
                        // a visible action.
                        if (response != null) {
                            switch (response.type) {
                                case ERROR: showErrorDialogFromData(WebcamDetailsActivity.this, response.error); break;
                                case CORRECT: updateData(response.data); break;
                            }
                        }
                    }
                }));
    }

    // ------------------------------------------------------------------------------------------
    // --- UPDATE VIEW
    // ------------------------------------------------------------------------------------------

    private void updateData(WSWebcamDetails webcamDetails) {
        // A tap on a sponsor opens its URL with ACTION_VIEW, handled by whichever app claims that
        // link.
        sponsorBox.initWith(webcamDetails.getLeftAd(), webcamDetails.getRightAd());
        sponsorBox.setDelegate(new SponsorBox.SponsorBoxDelegate() {
            @Override
            public void onSponsorTapped(String partnerUrl) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(partnerUrl));
                startActivity(i);
            }
        });
    }

    // ------------------------------------------------------------------------------------------
    // --- SYNC MEDIA CONTROLLER
    // ------------------------------------------------------------------------------------------

    private CustomMediaController.ActivityDelegate activityDelegate = new CustomMediaController.ActivityDelegate() {
        @Override
        public void onFullScreenRequested() {
            // Any pending release of the lock is cancelled so it cannot undo this forced rotation.
            mHandler.removeCallbacks(resetFullScreen);

            // Full screen is toggled by forcing the opposite orientation. onConfigurationChanged
            // releases the lock once the screen is back in portrait.
            if (isPortrait(res)) {
                Log.i(Vars.TAG, "Current Orientation was PORTRAIT");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                Log.i(Vars.TAG, "Current Orientation was LANDSCAPE");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public void onErrorDelegate(int errorStringId) {
            new AlertDialog.Builder(WebcamDetailsActivity.this)
                    .setTitle(R.string.error)
                    .setMessage(errorStringId)
                    .setPositiveButton(R.string.ok, null)
                    .create().show();
        }

        @Override
        public void avoidHide() {
            // Pushes the auto-hide back by three seconds while the user works with the controller.
            delayedHide(3000);
        }
    };

    // ------------------------------------------------------------------------------------------
    // --- HANDLE FULL SCREEN
    // ------------------------------------------------------------------------------------------

    Runnable mHide = new Runnable() {
        public void run() {
            // In portrait only the controller hides. In landscape the full-screen flags are
            // reapplied; this hides the system bars, and through the visibility listener the
            // toolbar and controller slide away.
            if (isPortrait(res))
                mediaController.hide();
            else {
                setDecorViewAndUpdateLayout();
            }
        }
    };

    Runnable resetFullScreen = new Runnable() {
        public void run() {
            // UNSPECIFIED hands the choice of orientation back to the system.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener(){
        public void onClick(View v) {
            // Taps show the controls only in portrait; in landscape the controls follow the
            // visibility of the system bars instead.
            if (isPortrait(res)) {
                mediaController.show();
                delayedHide(3000);
            }
        }
    };


    // ------------------------------------------------------------------------------------------
    // --- DELEGATES
    // ------------------------------------------------------------------------------------------

    private WebcamDetailsInfoBox.WebcamDetailsInfoBoxDelegate infoBoxDelegate = new WebcamDetailsInfoBox.WebcamDetailsInfoBoxDelegate() {
        // Each action shows a short message naming itself.
        @Override
        public void onWeatherClicked() {
            Tools.msgUI(getApplicationContext(), "onWeatherClicked()");
        }

        @Override
        public void onLocateClicked() {
            Tools.msgUI(getApplicationContext(), "onLocateClicked()");
        }

        @Override
        public void onNearbyClicked() {
            Tools.msgUI(getApplicationContext(), "onNearbyClicked()");
        }

        @Override
        public void onTimelapseClicked() {
            Tools.msgUI(getApplicationContext(), "onTimelapseClicked()");
        }
    };

    // ------------------------------------------------------------------------------------------
    // --- UTILITY
    // ------------------------------------------------------------------------------------------

    private int[] calculateVideoPlayerSize() {
        // Portrait or landscape is chosen from the real pixel size, not from the configuration.
        // With a 1280x960 video, a 1080x1920 screen gives a 1080x810 player, and a 1920x1080
        // screen gives 1440x1080.
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;

        if (w < h) return calculateVideoPlayerSizePortrait(w);
        return calculateVideoPlayerSizeLandscape(h);
    }

    private int[] calculateVideoPlayerSizePortrait(int w) {
        // In portrait the box wraps the player, so the info content can follow below it.
        videoPlayerBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new int[] {w, (int) (w * (1.0f * videoH / videoW))};
    }

    private int[] calculateVideoPlayerSizeLandscape(int h) {
        // In landscape the box fills its parent around the player.
        videoPlayerBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return new int[] {(int) (h * (1.0f * videoW / videoH)), h};
    }

    private void delayedHide(int delayMillis) {
        Log.i(Vars.TAG, " --- delayedHide() at " + delayMillis);
        // Removing first makes repeated calls restart the countdown instead of stacking hides.
        mHandler.removeCallbacks(mHide);
        mHandler.postDelayed(mHide, delayMillis);
    }

    /**
     * The status bar height, which is the space the toolbar and content must leave because the
     * layout draws under the status bar.
     */
    private int getContainerPaddingTop() { return getStatusBarHeight(res); }

}
