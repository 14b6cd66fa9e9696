/*
 * Shows one webcam's page: a live HLS stream in the player, a text and info box filled from the
 * web service details, a sponsor box, a banner ad, and a favorite toggle in the menu. onAttach
 * pulls the shared manager, user and dataset from the application and reads the webcam parameters.
 * onViewCreated binds the views, then either restores the stream URL and details from saved state
 * or requests them; both requests are kept in subscriptions until onDestroy. Portrait keeps the
 * bars and info visible, while landscape hides the system bars, toolbar and info so the player
 * fills the height. One handler runs the auto-hide and orientation-release runnables, so the
 * lifecycle and rotation paths remove them before posting again.
 */
package com.torverex.skylinewebcams.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.BindInt;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.Tracker;
import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.SkylineWebcamsApplication;
import com.torverex.skylinewebcams.activities.FullscreenVideoActivity;
import com.torverex.skylinewebcams.activities.WebcamGridActivity;
import com.torverex.skylinewebcams.fragments.dialogs.MapFragmentDialog;
import com.torverex.skylinewebcams.fragments.dialogs.WeatherDialogFragment;
import com.torverex.skylinewebcams.fragments.dialogs.WebcamDescriptionFragment;
import com.torverex.skylinewebcams.models.User;
import com.torverex.skylinewebcams.models.WebcamDataset;
import com.torverex.skylinewebcams.models.ws.WSResponse;
import com.torverex.skylinewebcams.models.ws.WSWebcam;
import com.torverex.skylinewebcams.models.ws.WSWebcamDetails;
import com.torverex.skylinewebcams.models.ws.objs.Stream;
import com.torverex.skylinewebcams.models.ws.objs.WSWebcamsENV;
import com.torverex.skylinewebcams.player.events.ControllerFullscreenPressedEvent;
import com.torverex.skylinewebcams.player.events.VPAvoidHideEvent;
import com.torverex.skylinewebcams.ui.SponsorBox;
import com.torverex.skylinewebcams.ui.WebcamDetailsInfoBox;
import com.torverex.skylinewebcams.ui.WebcamDetailsInfoTextV2;
import com.torverex.skylinewebcams.ui.player.ExoVideoPlayer;
import com.torverex.skylinewebcams.utils.FavoriteIconManager;
import com.torverex.skylinewebcams.utils.Tools;
import com.torverex.skylinewebcams.utils.TrackerHelper;
import com.torverex.skylinewebcams.utils.Vars;
import com.torverex.skylinewebcams.utils.helper.WebcamGridSubscriberHelper;
import com.torverex.skylinewebcams.ws.WSManager;

import org.parceler.Parcels;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DetailsWebcamFragment extends AbstractDetailsWebcamFragment {

    /**
     * Filled from the layout by ButterKnife.bind in onViewCreated and set back to null on unbind,
     * so none of these can be used before onViewCreated.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.root)
    LinearLayout root;
    @Bind(R.id.videoPlayerBox)
    ViewGroup videoPlayerBox;
    @Bind(R.id.exoVideoPlayer)
    ExoVideoPlayer exoVideoPlayer;
    @Bind(R.id.infoContainer)
    ViewGroup infoContainer;
    @Bind(R.id.scrollView)
    ViewGroup scrollView;
    @Bind(R.id.infoBox)
    WebcamDetailsInfoBox infoBox;
    @Bind(R.id.infoText)
    WebcamDetailsInfoTextV2 infoText;

    @Bind(R.id.sponsorBox)
    SponsorBox sponsorBox;

    /**
     * Bound from the adView id; it is paused, resumed and destroyed with the fragment and reloaded
     * on every resume.
     */
    @Bind(R.id.adView)
    AdView banner;

    @Bind(R.id.swipe)
    SwipeRefreshLayout swipe;

    @Bind(R.id.adviewShadow)
    View adviewShadow;

    /**
     * Built in configureAdmobBanner, so it stays null until the view has been created; onResume
     * checks it before loading.
     */
    private AdRequest adRequest;
    /**
     * Turns true once an ad has loaded and never goes back; until then the scroll padding is left
     * untouched.
     */
    private boolean hasBanner = false;

    /**
     * Pixel sizes and the platform short animation duration, read from resources at bind time and
     * used by the toolbar slide.
     */
    @BindDimen(R.dimen.toolbar__elevation)
    int toolbarElevation;
    @BindDimen(R.dimen.controller__height)
    int controllerHeight;
    @BindInt(android.R.integer.config_shortAnimTime)
    int shortAnimTime;

    private FavoriteIconManager favoriteIconManager;
    private User user;
    private WSManager wsManager;
    /**
     * The dataset entry for webcamId, set in the dataset callback; it is null until then, or when
     * the id is not in the dataset.
     */
    private WSWebcam webcam;
    /** The pending requests, dropped in onDestroy. */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private WebcamDataset dataset;
    private Tracker tracker;
    private View decorView;
    /**
     * Details from the web service or from saved state; while it is null, sharing does nothing.
     */
    private WSWebcamDetails webcamDetails;

    /**
     * Bundle keys for the state kept across recreation.
     */
    private final String STREAM_URL = "STREAM_URL";
    private final String WEBCAM_DETAILS = "WEBCAM_DETAILS";

    public final boolean TOOLBAR_OVERLAY = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Kept so that view and handler code can change and observe the system UI flags.
        this.decorView = activity.getWindow().getDecorView();

        SkylineWebcamsApplication app = (SkylineWebcamsApplication) activity.getApplication();
        this.wsManager = app.getWsManager();
        this.user = app.getAppUser();
        this.dataset = app.getWebcamDataset();

        // Fragment arguments win; when they are absent or empty, the hosting activity's intent
        // extras are used instead.
        Bundle args = getArguments();
        if(args == null || args.isEmpty()) {
            args = activity.getIntent().getExtras();
        }

        initializeParams(args);

        tracker = app.getDefaultTracker();

        // Attached to later crash reports as context.
        Crashlytics.setString("WebcamId", webcamId);
        Crashlytics.setInt("DatasetSize", dataset.getAllWebcams().size());

        // The callback fills webcam once the dataset is ready; if the menu is not built yet, the
        // icon call does nothing and onCreateOptionsMenu tries again.
        dataset.shouldReloadDatasetFromWS(wsManager, user.getUserToken(), new WebcamDataset.Callback() {
            @Override
            public void onComplete(boolean redownloaded, Object param) {
                webcam = dataset.getWebcamById(webcamId);
                initializeFavoriteIconManager();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call the menu callbacks, including the favorite icon setup, are never
        // invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__webcam_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // The swipe layout serves only as a progress spinner for downloadWebcamInfo, so
        // pull-to-refresh is turned off.
        swipe.setEnabled(false);

        // videoW and videoH are inherited values; the same pair also drives
        // calculateVideoPlayerSize.
        exoVideoPlayer.setAspectRatio(videoW, videoH);
        exoVideoPlayer.setEventCallback(eventCallback);

        // After recreation both values come back from onSaveInstanceState, so neither request is
        // repeated; either may still be null if it had not arrived before saving.
        if(savedInstanceState != null) {
            streamUrl = savedInstanceState.getString(STREAM_URL);
            this.webcamDetails = Parcels.unwrap(savedInstanceState.getParcelable(WEBCAM_DETAILS));
        }

        if(webcamDetails == null) {
            downloadWebcamInfo();
        } else {
            updateData(webcamDetails);
        }

        if(streamUrl == null) {
            getVideoUrlFromServer(streamUrlId);
        } else {
            // A restored URL is replayed directly as HLS.
            exoVideoPlayer.loadUrl(Uri.parse(streamUrl), ExoVideoPlayer.TYPE_HLS, null, this.isWithAudio);
        }

        // The toolbar becomes the action bar only in an AppCompatActivity; other hosts keep it as
        // a plain view.
        if (getActivity() instanceof AppCompatActivity)
            configureActionbar((AppCompatActivity) getActivity());

        configureDecorView();
        configureAdmobBanner();

        exoVideoPlayer.updateFullScreenIcon(Tools.isPortrait(getResources()));

        // In portrait a tap shows the controller and hides it 3000 ms later; in landscape the tap
        // only restarts that timer, whose runnable reapplies fullscreen.
        exoVideoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Tools.isPortrait(getResources())) {
                    exoVideoPlayer.updateControllerVisibility(true);
                    delayedHide(AUTO_HIDE_DELAY_MILLIS);
                } else {
                    delayedHide(AUTO_HIDE_DELAY_MILLIS);
                }
            }
        });

        // Applies the system UI flags and sizes for the orientation the fragment was created in.
        setDecorViewAndUpdateLayout();
    }

    private void configureDecorView() {
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            // Show the toolbar and the controller whenever the system leaves fullscreen mode.
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                boolean isVisible;
                // A clear SYSTEM_UI_FLAG_FULLSCREEN bit means the status bar is showing again, for
                // instance after a swipe from the screen edge in landscape.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    // We left fullscreen mode
                    isVisible = true;
                } else {
                    // We went fullscreen
                   isVisible = false;
                }

                updateToolbar(isVisible);

                exoVideoPlayer.updateControllerVisibility(isVisible);

                // schedule a hide().
                if(isVisible) {
                    // Removing first keeps a single pending hide, so each time the bars return the
                    // 3000 ms count starts over.
                    mHandler.removeCallbacks(mHideRunnable);
                    mHandler.postDelayed(mHideRunnable, AUTO_HIDE_DELAY_MILLIS);
                }
            }
        });
    }

    private void updateToolbar(boolean isVisible) {

        // Made visible before the slide so it can animate back in; when hiding, it stays VISIBLE
        // and is only moved off screen.
        if (isVisible) {
            toolbar.setVisibility(View.VISIBLE);
        }

        // The hidden offset is the status bar height plus the elevation, so the shadow also leaves
        // the screen: with a 72 px status bar and 12 px elevation the toolbar moves to -84 px.
        toolbar.animate().translationY(isVisible ? 0 : -(getContainerPaddingTop() + toolbarElevation)).setDuration(shortAnimTime);
    }

    private int getContainerPaddingTop() {
        // Status bar height in pixels; portrait content is drawn beneath the status bar, so this
        // is the space the player leaves at the top.
        int p = Tools.getStatusBarHeight(getResources());
        Tools.msg(" ## Padding is: " + p);
        return p;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The player is started and stopped together with the fragment.
        exoVideoPlayer.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        exoVideoPlayer.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requests a fresh ad on each resume once the request exists.
        if(adRequest != null)
            banner.loadAd(adRequest);
        // Undoes the pause of onPause.
        banner.resume();


        // Records the screen view and the opened webcam on every resume.
        TrackerHelper.logView(tracker, getClass().getName(), null);
        TrackerHelper.openWebcamDetails(tracker, webcamName, webcamId);
    }

    @Override
    public void onPause() {
        // Paused before super, the reverse of onResume, which resumes after it.
        banner.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The listener is removed first so a late onAdLoaded cannot touch views; pending runnables
        // are dropped so none run on a destroyed fragment, then the requests and the player are
        // released.
        banner.setAdListener(null);
        mHandler.removeCallbacks(resetFullScreen);
        mHandler.removeCallbacks(mHideRunnable);
        banner.destroy();
        subscriptions.unsubscribe();
        exoVideoPlayer.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null URL is stored as null, and on restore onViewCreated fetches it again.
        outState.putString(STREAM_URL, streamUrl);
        // Details are written only once loaded, so a recreation before then downloads them again.
        if(this.webcamDetails != null)
            outState.putParcelable(WEBCAM_DETAILS, Parcels.wrap(webcamDetails));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu__webcam_details, menu);

        MenuItem favorite = menu.findItem(R.id.action_favorite);
        // The favorite icon is expected to be a LevelListDrawable for the manager to switch; any
        // other drawable type fails this cast.
        favoriteIconManager = new FavoriteIconManager((LevelListDrawable) favorite.getIcon());

        // Sets the icon now if webcam or details arrived before the menu was built.
        initializeFavoriteIconManager();

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the two items handled here; any other item goes to the superclass.
        boolean isMine = true;
        int id = item.getItemId();

        if (id == R.id.action_favorite) {
            onFavoritedClicked();
        } else if (id == R.id.action_share) {
            onShareClicked();
        } else {
            isMine = super.onOptionsItemSelected(item);
        }

        return isMine;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any hide queued for the old orientation is dropped before the layout is rebuilt for the
        // new one.
        mHandler.removeCallbacks(mHideRunnable);
        setDecorViewAndUpdateLayout();

        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;

        exoVideoPlayer.updateFullScreenIcon(isPortrait);

        // Back in portrait, the orientation request is released after 2000 ms so the sensor
        // decides again; this undoes the lock set by the fullscreen button.
        if(isPortrait) {
            mHandler.removeCallbacks(resetFullScreen);
            mHandler.postDelayed(resetFullScreen, 2000);
        }
    }

    private void onShareClicked() {
        // Sharing does nothing until details have loaded, since the shared URL comes from them.
        if(webcamDetails != null)
            startActivity(Tools.createShareUrlIntent(getResources(), webcamDetails.getSharedUrl()));
    }

    private void onFavoritedClicked() {
        // A webcam missing from the dataset has no entry there to mark, so a logged-in tap does
        // nothing.
        if (webcam == null && user.isLogged()) return;
        // The icon flips at once, before the server answers, and the callback flips it back when
        // the request fails.
        favoriteIconManager.toggle();
        WebcamGridSubscriberHelper.manageFavoriteWebcam(getActivity(), wsManager, webcam, user, favoriteIconManager.isFavorite(), new WebcamGridSubscriberHelper.FavoriteCallback() {
            @Override
            public void onComplete(Type type, boolean result, WSWebcam webcam, String errorMessage) {
                if (!result) {
                    favoriteIconManager.toggle();
                } else {
                    // On success the local dataset mirrors the change, so lists read from it agree
                    // with the server.
                    switch (type) {
                        case ADD:
                            dataset.addWebcamToFavorite(webcam);
                            break;
                        case REMOVE:
                            dataset.removeWebcamToFavorite(webcam);
                            break;
                    }
                }
            }
        });
    }

    private void updateScrollViewPadding(boolean isPortrait) {
        // In portrait, bottom padding equal to the banner height keeps the last content above the
        // banner; landscape sets it to zero, and nothing changes until an ad has loaded.
        if(hasBanner) {
            scrollView.setPadding(0, 0, 0, isPortrait ? banner.getHeight() : 0);
        }
    }

    private void getVideoUrlFromServer(String streamUrlId) {
        // The request runs on the io scheduler and delivers on the main thread, where the player
        // can be touched; the subscription is kept so onDestroy can drop it.
        subscriptions.add(wsManager.getStreamUrl(streamUrlId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WSResponse<String>>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        Tools.showErrorDialogFromData(getActivity(), e);
                    }

                    @Override
                    public void onNext(WSResponse<String> response) {
                        // Stored so onSaveInstanceState can keep it; a null URL loads Uri.EMPTY
                        // rather than being parsed.
                        streamUrl = response.data;

                        exoVideoPlayer.loadUrl(streamUrl != null ? Uri.parse(streamUrl) : Uri.EMPTY, ExoVideoPlayer.TYPE_HLS, null, isWithAudio);
                    }
                }));
    }

    private void downloadWebcamInfo() {
        // The spinner is turned off in finallyDo, which runs after either completion or error.
        swipe.setRefreshing(true);
        subscriptions.add(wsManager.getWebcamDetails(null, webcamId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .finallyDo(new Action0() {
                    @Override
                    public void call() {
                        swipe.setRefreshing(false);
                    }
                })
                .subscribe(new Subscriber<WSResponse<WSWebcamDetails>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Tools.msg("Errore: " + e);
                        Tools.showErrorDialogFromData(getActivity(), e);
                    }

                    @Override
                    public void onNext(WSResponse<WSWebcamDetails> response) {

                        // A null response is ignored, and so are response types other than ERROR
                        // and CORRECT.
                        if (response != null) {

                            switch (response.type) {

                                case ERROR:
                                    Tools.showErrorDialogFromData(getActivity(), response.error);
                                    break;

                                case CORRECT:

                                    // Kept in the field for sharing, state saving and the map
                                    // dialog before the views are filled.
                                    webcamDetails = response.data;

                                    updateData(webcamDetails);

                                    break;
                            }
                        }
                    }
                }));
    }

    /**
     * Called from the dataset callback, menu creation and updateData, in whatever order these
     * happen. It acts only when a menu manager exists and reports itself not yet initialized,
     * taking the favorite flag from the dataset entry first and from the details otherwise.
     * synchronized serializes the callers.
     */
    private synchronized void initializeFavoriteIconManager() {
        if (favoriteIconManager != null && !favoriteIconManager.isInitialized()) {
            if (webcam != null) {
                favoriteIconManager.setFavorite(webcam.isFavorite());
            } else if (webcamDetails != null) {
                favoriteIconManager.setFavorite(webcamDetails.isFavorite());
            }
        }
    }

    private void updateData(final WSWebcamDetails details) {

        // Details may arrive after the menu, so the icon gets another chance here.
        initializeFavoriteIconManager();

        sponsorBox.initWith(details.getLeftAd(), details.getRightAd());
        sponsorBox.setDelegate(new SponsorBox.SponsorBoxDelegate() {
            @Override
            public void onSponsorTapped(String url) {
                // Each sponsor tap opens its URL in whatever app handles ACTION_VIEW.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        infoText.initWith(details.getName(), details.getDescription(), new WebcamDetailsInfoTextV2.DescriptionDelegate() {
            @Override
            public void onDescriptionClicked(String description) {
                WebcamDescriptionFragment.getInstance(description).show(getFragmentManager(), "WebcamDescriptionFragment");
            }
        });

        WebcamDetailsInfoBox.WebcamDetailsInfoBoxDelegate infoBoxDelegate = new WebcamDetailsInfoBox.WebcamDetailsInfoBoxDelegate() {
            @Override
            public void onWeatherClicked() {
                WeatherDialogFragment df = WeatherDialogFragment.getInstance(details.getWeather());
                df.show(getFragmentManager(), "df");
            }

            @Override
            public void onLocateClicked() {
                MapFragmentDialog mfd = MapFragmentDialog.getInstance(details.getName(), null, webcamDetails.getMapinfo().getLatitude(), webcamDetails.getMapinfo().getLongitude());
                mfd.show(getFragmentManager(), "MapDialog");
            }

            @Override
            public void onNearbyClicked() {
                String[] nearbyIds = details.getNearbyIds();

                // With no nearby ids a warning dialog is shown; otherwise the dataset webcams
                // matching those ids are wrapped and passed to the grid activity with type 1 and a
                // title built from the webcam name.
                if (nearbyIds != null && nearbyIds.length > 0) {
                    Intent i = new Intent(ctx, WebcamGridActivity.class);
                    WSWebcamsENV wrapper = new WSWebcamsENV();
                    wrapper.webcams = dataset.getNearyWebcam(nearbyIds);
                    i.putExtra("WEBCAMS", Parcels.wrap(wrapper));
                    i.putExtra("TITLE", getString(R.string.title_webcam_nearby, details.getName()));
                    i.putExtra("TYPE", 1);
                    startActivity(i);
                } else
                    new AlertDialog.Builder(getActivity()).setTitle(R.string.warning).setMessage(R.string.no_nearbycams).setPositiveButton(R.string.ok, null).create().show();
            }

            @Override
            public void onTimelapseClicked() {
                Stream timelapse = details.getTimelapseStream();

                // Without a timelapse stream the tap does nothing; infoBox.updateVisibility
                // receives the same stream below.
                if (timelapse != null) {

                    Intent i = new Intent(ctx, FullscreenVideoActivity.class);
                    i.putExtra("VIDEO_URL_KEY", timelapse.getUrlKey());
                    i.putExtra("WIDTH_KEY", timelapse.getWidth());
                    i.putExtra("HEIGHT_KEY", timelapse.getHeight());
                    startActivity(i);
                }
            }
        };

        infoBox.updateVisibility(details.getTimelapseStream());
        infoBox.setDelegate(infoBoxDelegate);
    }

    private void configureActionbar(final AppCompatActivity activity) {
        activity.setSupportActionBar(toolbar);

        ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);

            // The title is hidden, and the up arrow uses the app's own back icon.
            ab.setDisplayShowTitleEnabled(false);

            ab.setHomeAsUpIndicator(R.drawable.nav_bar_icon_back);
        }
    }

    private void configureAdmobBanner() {
        // One request object is reused for every load in onResume.
        adRequest = new AdRequest.Builder().build();

        banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                Tools.msg(" onAdLoaded");
                hasBanner = true;
                // The ad can load after the fragment has been detached; the flag is still
                // recorded, but views are only touched while the fragment is attached.
                if (!isDetached()) {
                    updateScrollViewPadding(Tools.isPortrait(getResources()));
                    adviewShadow.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setDecorViewAndUpdateLayout() {
        int uiOptions = 0;
        // Landscape hides both the status and navigation bars and lays content out as if they were
        // absent. Portrait keeps the bars but still lets content extend under the status bar,
        // which updateLayout offsets with a top margin. LAYOUT_STABLE keeps the insets fixed as
        // the bars come and go.
        if(!Tools.isPortrait(getResources())) {
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
        } else
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        decorView.setSystemUiVisibility(uiOptions);

        updateLayout();
    }

    private void updateLayout() {
        // Scrolled to the top so the player is in view after the change.
        scrollView.scrollTo(0, 0);

        int videoPlayerTopMargin = 0;

        if(Tools.isPortrait(getResources())) {

            videoPlayerTopMargin = getContainerPaddingTop();

            infoContainer.setVisibility(View.VISIBLE);

            banner.setVisibility(View.VISIBLE);

            exoVideoPlayer.updateControllerVisibility(false);

            // The sponsor box height is half the screen width: a 1080 px wide screen gives 540 px.
            sponsorBox.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (getResources().getDisplayMetrics().widthPixels * 0.5f)));

            toolbar.setVisibility(View.VISIBLE);

            updateScrollViewPadding(true);

        } else {

            infoContainer.setVisibility(View.GONE);

            banner.setVisibility(View.GONE);

            toolbar.setVisibility(View.GONE);

            scrollView.removeView(videoPlayerBox);

            updateScrollViewPadding(false);
        }

        // Width and height in pixels; the player's parent must supply FrameLayout params, or the
        // cast below fails.
        int[] size = calculateVideoPlayerSize();

        FrameLayout.LayoutParams vlp = (FrameLayout.LayoutParams) exoVideoPlayer.getLayoutParams();

        vlp.width = size[0];
        vlp.height = size[1];
        // Only the portrait top margin is nonzero, which pushes the player below the status bar.
        vlp.setMargins(0, videoPlayerTopMargin, 0, 0);

        exoVideoPlayer.setLayoutParams(vlp);
    }

    private int[] calculateVideoPlayerSize() {
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;

        // Orientation here comes from comparing display width to height, not from the
        // configuration; a square display counts as landscape.
        return w < h ? calculateVideoPlayerSizePortrait(w) : calculateVideoPlayerSizeLandscape(h);
    }

    /**
     * Fills the screen width and derives the height from the video ratio, truncated: a 1280x720
     * video on a 1080 px wide screen gives 0.5625 × 1080 = 607 px. The box around the player is
     * set to wrap it.
     */
    private int[] calculateVideoPlayerSizePortrait(int screenWidth) {

        videoPlayerBox.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        float videoRatio = (videoH * 1.0f) / videoW;
        return new int[]{screenWidth, (int) (videoRatio * screenWidth)};
    }

    /**
     * Fills the screen height and derives the width from the inverse ratio: 1280x720 on a 1080 px
     * tall screen gives 1920 px. The box around the player is stretched to match its parent.
     */
    private int[] calculateVideoPlayerSizeLandscape(int screenHeight) {

        videoPlayerBox.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        float inverseVideoRatio = (videoW * 1.0f) / videoH;
        return new int[]{(int) (inverseVideoRatio * screenHeight), screenHeight};
    }

    private static final boolean AUTO_HIDE = true;
    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;
    private static final int UI_ANIMATION_DELAY = 300;

    /**
     * A Handler created without a looper binds to the thread that builds the fragment; both
     * runnables touch views, so that must be the main thread.
     */
    private final Handler mHandler = new Handler();

    /**
     * Removing before posting leaves one pending hide, so each call restarts the countdown.
     */
    private void delayedHide(int delayMillis) {
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, delayMillis);
    }

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {

            // Portrait hides only the controller; landscape reapplies the fullscreen flags, which
            // hide the bars and, when the bars were showing, trigger the listener that hides the
            // toolbar and controller.
            if(Tools.isPortrait(getResources())) {
                exoVideoPlayer.updateControllerVisibility(false);
            } else {
                setDecorViewAndUpdateLayout();
            }
        }
    };

    private ExoVideoPlayer.EventCallback eventCallback = new ExoVideoPlayer.EventCallback() {

        @Override
        public void onEvent(Object event) {

            if (event instanceof VPAvoidHideEvent) {

                // Controller interaction keeps the controller visible by restarting the 3000 ms
                // hide.
                delayedHide(AUTO_HIDE_DELAY_MILLIS);
            } else if(event instanceof ControllerFullscreenPressedEvent) {

                // A queued release is cancelled so it cannot undo the orientation just requested.
                mHandler.removeCallbacks(resetFullScreen);

                if(getActivity() != null) {
                    if (Tools.isPortrait(getResources())) {
                        Log.i(Vars.TAG, "Current Orientation was PORTRAIT");
                        // The button locks the opposite orientation; the lock stays until
                        // resetFullScreen clears it after a return to portrait.
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        Log.i(Vars.TAG, "Current Orientation was LANDSCAPE");
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            } else {
                // Unknown events are only logged.
                Log.w(Vars.TAG, " -- WARNING -- DetailsWebcamFragment ha ricevuto un evento sconosciuto: " + event.getClass());
            }
        }
    };

    /**
     * Clears the requested orientation back to UNSPECIFIED; skipped when the fragment is no longer
     * attached to an activity.
     */
    private Runnable resetFullScreen = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    };

}
