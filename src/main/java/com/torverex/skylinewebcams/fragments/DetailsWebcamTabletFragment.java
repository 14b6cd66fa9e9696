/*
 * Shows a single webcam on a tablet with a live HLS player, an info panel, a description, a
 * sponsor box and a banner ad, laid out differently for portrait and landscape. onAttach takes the
 * web-service manager, user and dataset from the application object. onViewCreated binds the views
 * and restores the stream URL and details from saved state or requests them, and updateData then
 * wires each panel's click handlers. Requests run on an IO thread, deliver on the main thread and
 * are held in one subscription set that onDestroy cancels. A handler timer hides the player
 * controller 3 seconds after the last tap or player event.
 */
package com.torverex.skylinewebcams.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

/**
 * WebcamDetails fragment: it shows webcam's streaming with plenty of informations about the video itself.
 * It's intended to be used with tablet.
 */

public class DetailsWebcamTabletFragment extends AbstractDetailsWebcamFragment {

    // Attributi
    private final String STREAM_URL = "STREAM_URL";
    /**
     * Bundle keys written by onSaveInstanceState and read back in onViewCreated.
     */
    private final String WEBCAM_DETAILS = "WEBCAM_DETAILS";

    /**
     * Shared objects from the application, set in onAttach before any view exists.
     */
    private User user;
    private WebcamDataset dataset;
    /**
     * Dataset entry matching webcamId. It stays null until the dataset reload callback runs, and
     * also when the dataset has no webcam with that id.
     */
    private WSWebcam webcam;
    /** The pending requests, dropped in onDestroy. */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private WSManager wsManager;
    /**
     * Created in onCreateOptionsMenu from the favorite menu icon. It is null before the menu is
     * built, which initializeFavoriteIconManager checks for.
     */
    private FavoriteIconManager favoriteIconManager;
    /**
     * Filled from the web service or from saved state. While it is null, share does nothing and
     * nothing about details is saved.
     */
    private WSWebcamDetails webcamDetails;
    private Tracker tracker;
    public final boolean TOOLBAR_OVERLAY = true;
    private AdRequest adRequest;
    /**
     * Set by the ad listener once a banner has loaded. updateScrollViewPadding changes the layout
     * only when this is true.
     */
    private boolean hasBanner = false;


    // Views
    @Bind(R.id.swipe)           SwipeRefreshLayout swipe;
    @Bind(R.id.root)            LinearLayout root;
    @Bind(R.id.toolbar)         Toolbar toolbar;
    @Bind(R.id.videoPlayerBox)  ViewGroup videoPlayerBox;
    @Bind(R.id.exoVideoPlayer)  ExoVideoPlayer exoVideoPlayer;
    @Bind(R.id.shadow)          View shadow;
    @Bind(R.id.scrollView)      ViewGroup scrollView;
    @Bind(R.id.infoBox)         WebcamDetailsInfoBox infoBox;
    @Bind(R.id.infoText)        WebcamDetailsInfoTextV2 infoText;
    @Bind(R.id.sponsorBox)      SponsorBox sponsorBox;
    @Bind(R.id.adviewShadow)    View adviewShadow;
    @Bind(R.id.adView)          AdView banner;

    /**
     * Pixel sizes and the platform's short animation duration, filled by the generated binder
     * during ButterKnife.bind in onViewCreated.
     */
    @BindDimen(R.dimen.toolbar__elevation) int toolbarElevation;
    @BindDimen(R.dimen.controller__height) int controllerHeight;
    @BindDimen(R.dimen.wdInfoBox_marginBig) int marginBig;
    @BindDimen(R.dimen.wdInfoBox_marginSmall) int marginSmall;
    @BindInt(android.R.integer.config_shortAnimTime) int shortAnimTime;
    @BindDimen(R.dimen.toolbar__elevation) int elevation;           // Per la ToolBar


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        SkylineWebcamsApplication app = (SkylineWebcamsApplication) activity.getApplication();
        wsManager = app.getWsManager();
        user = app.getAppUser();
        dataset = app.getWebcamDataset();

        // Ottieni l'id della webcam
        Bundle args = getArguments();
        // Arguments set on the fragment take priority. When they are null or empty, the host
        // activity's intent extras are used instead, so the fragment works either when added with
        // arguments or when its activity was started with the same extras.
        if (args == null || args.isEmpty())
            args = activity.getIntent().getExtras();

        initializeParams(args);

        tracker = app.getDefaultTracker();

        // Attached to later crash reports as context.
        Crashlytics.setString("WebcamId", webcamId);
        Crashlytics.setInt("DatasetSize", dataset.getAllWebcams().size());

        // Gli oggetti del dataset sono mutabili: l'oggetto webcam potrebbe essere cambiato, e richiediamo aggiornamento
        dataset.shouldReloadDatasetFromWS(wsManager, user.getUserToken(), new WebcamDataset.Callback() {
            @Override
            public void onComplete(boolean success, Object data) {
                // The callback runs whether or not the reload succeeded, so the webcam is looked
                // up in whatever the dataset holds. The favorite state is then applied if the menu
                // already exists.
                webcam = dataset.getWebcamById(webcamId);
                initializeFavoriteIconManager();
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called, which is where the favorite icon manager
        // is created.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__webcam_tablet_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before every view access below, since it fills the view fields and the
        // dimension values.
        ButterKnife.bind(this, view);

        // The swipe layout serves only as a progress indicator for downloadWebcamInfo, so
        // pull-to-refresh is turned off.
        swipe.setEnabled(false);

        // SDK_INT above KITKAT_WATCH means API 21 or later, where the toolbar draws its own shadow
        // from its elevation, so the separate shadow view is hidden. Older versions keep that
        // view.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            shadow.setVisibility(View.GONE);                            // Nessuna ombra: la versione 5.0 traccia l'ombra della toolbar
            toolbar.setElevation(elevation);                            // Specificare un'elevazione
        }

        // Setup video player
        exoVideoPlayer.setAspectRatio(videoW, videoH);                  // In quanto ExoVieoPlayer è inserito dentro un FrameLayout, questo serve per mantenere le dimensioni corrette
        // Routes VPAvoidHideEvent and fullscreen presses from the player to eventCallback.
        exoVideoPlayer.setEventCallback(eventCallback);

        // After recreation, the saved URL and details avoid repeating both web-service requests.
        // On a fresh start both stay null and are requested below.
        if (savedInstanceState != null) {
            streamUrl = savedInstanceState.getString(STREAM_URL);
            webcamDetails = Parcels.unwrap(savedInstanceState.getParcelable(WEBCAM_DETAILS));
        }

        // Update data in the card
        if (webcamDetails == null)
            downloadWebcamInfo();
        else
            updateData(webcamDetails);

        // Get url video
        if (streamUrl == null)
            getVideoUrlFromServer(streamUrlId);
        else
            exoVideoPlayer.loadUrl(Uri.parse(streamUrl), ExoVideoPlayer.TYPE_HLS, null, isWithAudio);

        // Configura l'actionbar per visualizzare la freccia indiesto
        if (getActivity() instanceof AppCompatActivity)
            configureActionbar((AppCompatActivity) getActivity());

        // Only prepares the request and the listener; the ad itself is loaded in onResume, which
        // runs after this method.
        configureAdmobBanner();
        exoVideoPlayer.updateFullScreenIcon(true);

        // A tap shows the controller and restarts the 3 second hide timer.
        exoVideoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exoVideoPlayer.updateControllerVisibility(true);
                delayedHide(AUTO_HIDE_DELAY_MILLIS);
            }
        });

        // Only one of the two layout adjustments runs per view creation, chosen by the current
        // orientation.
        if (Tools.isPortrait(getResources())) {
            configurePortraitViews();
        } else {
            configureLandscapeViews(view);
        }
    }

    /**
     * Configura la dimensione delle due views sopra il player.
     * (solo per portrait)
     */
    private void configurePortraitViews() {
        // Sizes derive from the screen width in pixels. For example, a width of 1200 px gives a
        // sponsor box 600 px tall.
        int metricWidth = getResources().getDisplayMetrics().widthPixels;

        // Make margin between infobox and sponsor box
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) infoBox.getLayoutParams();
        // The existing params are changed in place, with small margins at the sides and big
        // margins above and below.
        lp.setMargins(marginSmall, marginBig, marginSmall, marginBig);

        // Altezza dello sponsor box: 50% della larghezza
        sponsorBox.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (metricWidth * 0.50f)));

        // in portrait seve ridimensionare il player
        videoPlayerBox.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // This cast holds only while the player's parent is a FrameLayout.
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) exoVideoPlayer.getLayoutParams();
        flp.width = metricWidth;
        // The height keeps the video aspect ratio across the full width. For example, a width of
        // 1200 px with videoW 16 and videoH 9 gives 1200 * 0.5625 = 675 px. The float cast avoids
        // integer division, which would give 0 whenever videoH is less than videoW.
        flp.height = (int) (metricWidth * ((float) videoH / videoW));
        flp.setMargins(0, 0, 0, 0);
        exoVideoPlayer.setLayoutParams(flp);
    }

    /**
     * Configura la prima riga di contenuto per un'altezza del 65%, per la visualizzazione
     * in landscape
     */
    private void configureLandscapeViews(View view) {
        // Modifica l'imbottiture verticale
        View firstRow = view.findViewById(R.id.firstRow);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // For example, a screen 800 px tall gives a first row of 520 px; the int cast drops any
        // fraction.
        int firstRowHeight = (int) (metrics.heightPixels * 0.65);
        firstRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, firstRowHeight));

        // Coordina il margine tra il pannello informativo e il player
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) infoBox.getLayoutParams();
        // The margins are big on the left, small on top, twice the small value on the right, and
        // zero at the bottom.
        lp.setMargins(marginBig, marginSmall, marginSmall * 2, 0);

    }

    @Override
    public void onStart() {
        super.onStart();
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
        // adRequest is set in onViewCreated, so a new ad is requested on every resume, the first
        // included.
        if(adRequest!=null) banner.loadAd(adRequest);
        // Undoes the pause of onPause.
        banner.resume();
        // Each resume is reported to analytics both as a view of this screen and as an opening of
        // this webcam's details.
        TrackerHelper.logView(tracker, getClass().getName(), null);
        TrackerHelper.openWebcamDetails(tracker, webcamName, webcamId);
    }

    @Override
    public void onPause() {
        banner.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Removing the listener first stops a late ad load from touching views in onAdLoaded.
        // Removing the pending hide keeps mHideRunnable from running on the destroyed player.
        banner.setAdListener(null);
        mHandler.removeCallbacks(mHideRunnable);
        banner.destroy();
        // Cancels pending web-service requests so their callbacks no longer update views or show
        // dialogs. In RxJava an unsubscribed CompositeSubscription also cancels anything added to
        // it later.
        subscriptions.unsubscribe();
        exoVideoPlayer.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The URL is stored even when null; onViewCreated then reads back null and requests it
        // again. Details are wrapped with Parceler only when present.
        outState.putString(STREAM_URL, streamUrl);
        if (webcamDetails != null)
            outState.putParcelable(WEBCAM_DETAILS, Parcels.wrap(webcamDetails));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu__webcam_details_tablet, menu);

        // Gestione dell'icona all'interno del Menu
        MenuItem item = menu.findItem(R.id.action_favorite);
        // The favorite menu icon must be a LevelListDrawable, or this cast throws.
        favoriteIconManager = new FavoriteIconManager((LevelListDrawable) item.getIcon());
        // Covers the case where the dataset webcam or the details arrived before the menu existed.
        initializeFavoriteIconManager();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_favorite) {
            onFavoritedClicked();
        } else if (id == R.id.action_share) {
            onShareClicked();
        } else {
            // Any other item goes to the superclass, and its result is returned.
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    private void onShareClicked() {
        // Does nothing until details have loaded, since the share link comes from them.
        if (webcamDetails != null) {
            startActivity(Tools.createShareUrlIntent(getResources(), webcamDetails.getSharedUrl()));
        }
    }

    private void onFavoritedClicked() {
        // A webcam missing from the dataset has no entry there to mark, so a logged-in tap does
        // nothing.
        if (webcam == null && user.isLogged()) return;
        // The icon flips before the request so the tap shows at once, and the flipped state is
        // what manageFavoriteWebcam is asked to apply. The callback flips it back if no request
        // succeeded.
        favoriteIconManager.toggle();
        WebcamGridSubscriberHelper.manageFavoriteWebcam(getActivity(), wsManager, webcam, user, favoriteIconManager.isFavorite(), new WebcamGridSubscriberHelper.FavoriteCallback() {
            @Override
            public void onComplete(WebcamGridSubscriberHelper.FavoriteCallback.Type type, boolean atLeastOneSuccess, WSWebcam webcam, String msg) {
                if (!atLeastOneSuccess) {
                    favoriteIconManager.toggle();
                } else {
                    // All went fine, so updates the current dataset
                    switch (type) {
                        // On success the shared dataset mirrors the change, using the webcam
                        // passed to the callback, which shadows the field of the same name.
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

    /**
     * Richiede l'url dello stream al web-service e lo carica nel player.
     */
    private void getVideoUrlFromServer(String streamUrlId) {
        // The request runs on an IO thread and delivers on the main thread, where the player and
        // dialogs may be touched. Adding it to subscriptions lets onDestroy cancel it.
        subscriptions.add(wsManager.getStreamUrl(streamUrlId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WSResponse<String>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows an error dialog and leaves streamUrl null, so the
                        // URL is requested again after recreation.
                        Tools.showErrorDialogFromData(getActivity(), e);
                    }

                    @Override
                    public void onNext(WSResponse<String> response) {
                        streamUrl = response.data;
                        // A null URL loads Uri.EMPTY instead of passing null to Uri.parse.
                        // streamUrl stays null, so the fullscreen intent also gets no URL.
                        exoVideoPlayer.loadUrl(streamUrl != null ? Uri.parse(streamUrl) : Uri.EMPTY, ExoVideoPlayer.TYPE_HLS, null, isWithAudio);
                    }
                }));
    }

    /**
     * Scarica le informazioni della webcam dal web-service:
     * se la richiesta dovesse fallire, viene mostrato un dialog di errore con il messaggio di errore.
     */
    private void downloadWebcamInfo() {
        // Attiva la progress bar
        swipe.setRefreshing(true);

        // finallyDo turns the spinner off after completion and after error alike. Because it comes
        // after observeOn, it runs on the main thread.
        subscriptions.add(wsManager.getWebcamDetails(null, webcamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .finallyDo(new Action0() {
                    @Override
                    public void call() {
                        swipe.setRefreshing(false);
                    }
                }).subscribe(new Subscriber<WSResponse<WSWebcamDetails>>() {
            @Override
            public void onNext(WSResponse<WSWebcamDetails> response) {

                // A null response is ignored. Response types other than CORRECT and ERROR fall
                // through with no action.
                if (response != null) {

                    switch (response.type) {
                        case CORRECT:
                            // Stored before updateData so that share, onSaveInstanceState and
                            // initializeFavoriteIconManager can use it.
                            webcamDetails = response.data;
                            updateData(webcamDetails);
                            break;
                        case ERROR:
                            Tools.showErrorDialogFromData(getActivity(), response.error);
                            break;
                    }
                }

            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Tools.msg("Errore: " + e);
                Tools.showErrorDialogFromData(getActivity(), e);
            }
        }));
    }

    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            Tools.msg(" onAdLoaded");
            hasBanner = true;
            // Views are only adjusted while the fragment is attached. The bottom margin depends on
            // the banner's measured height.
            if(!isDetached()) {
                updateScrollViewPadding();
                adviewShadow.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Called from the dataset callback, onCreateOptionsMenu and updateData, in whatever order they
     * run; it acts only once the manager exists. isInitialized keeps an already set manager from
     * being overwritten, and the dataset entry takes priority over the details. With neither
     * available, nothing is set, so a later call can still set the state.
     */
    private synchronized void initializeFavoriteIconManager() {
        if (favoriteIconManager != null && !favoriteIconManager.isInitialized()) {

            if (webcam != null)
                favoriteIconManager.setFavorite(webcam.isFavorite());
             else if (webcamDetails != null)
                favoriteIconManager.setFavorite(webcamDetails.isFavorite());
        }
    }

    /**
     * Aggiorna icona, sponsor box, descrizione e pannello informativo con i dettagli della webcam.
     */
    private void updateData(final WSWebcamDetails details) {

        // Aggiornamento icona
        initializeFavoriteIconManager();

        // Aggiornamento sponsor box
        sponsorBox.initWith(details.getLeftAd(), details.getRightAd());
        // A sponsor tap opens its link in whatever app handles ACTION_VIEW for that URI.
        sponsorBox.setDelegate(new SponsorBox.SponsorBoxDelegate() {
            @Override
            public void onSponsorTapped(String link) {
                // Open link
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                startActivity(intent);
            }
        });

        // Aggiornamento descrizione
        infoText.initWith(getString(R.string.description), details.getDescription(), new WebcamDetailsInfoTextV2.DescriptionDelegate() {

            @Override
            public void onDescriptionClicked(String description) {
                // A tap on the description opens the full text in a dialog fragment.
                WebcamDescriptionFragment.getInstance(description).show(getFragmentManager(), "WebcamDescriptionFragment");
            }
        });

        // Aggiornamento del pannello
        WebcamDetailsInfoBox.WebcamDetailsInfoBoxDelegate wdInfoBoxDelegate = new WebcamDetailsInfoBox.WebcamDetailsInfoBoxDelegate() {
            @Override
            public void onWeatherClicked() {
                // Contenuto del weather
                WeatherDialogFragment dialog = WeatherDialogFragment.getInstance(details.getWeather());
                dialog.show(getFragmentManager(), "df");
            }

            @Override
            public void onLocateClicked() {
                // The coordinates come from the webcamDetails field. Both callers of updateData
                // pass that same field, so it matches details.
                MapFragmentDialog dialog = MapFragmentDialog.getInstance(details.getName(), null, webcamDetails.getMapinfo().getLatitude(), webcamDetails.getMapinfo().getLongitude());
                dialog.show(getFragmentManager(), "MapDialog");
            }

            @Override
            public void onNearbyClicked() {
                // Get all nearby ids
                String[] nearbyIds = details.getNearbyIds();

                // With no nearby ids, a warning dialog is shown instead of the grid. Otherwise the
                // ids are resolved against the shared dataset, and the grid activity receives them
                // as a Parceler-wrapped list under WEBCAMS, along with a title containing the
                // webcam name and TYPE 1.
                if (nearbyIds != null && nearbyIds.length > 0) {
                    Intent intent = new Intent(ctx, WebcamGridActivity.class);
                    WSWebcamsENV env = new WSWebcamsENV();
                    env.webcams = dataset.getNearyWebcam(nearbyIds);

                    intent.putExtra("WEBCAMS", Parcels.wrap(env));
                    intent.putExtra("TITLE", getString(R.string.title_webcam_nearby, details.getName()));
                    intent.putExtra("TYPE", 1);
                    startActivity(intent);
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.warning)
                            .setMessage(R.string.no_nearbycams)
                            .setPositiveButton(R.string.ok, null)
                            .create()
                            .show();
                }
            }

            @Override
            public void onTimelapseClicked() {
                Stream timelapseStream = details.getTimelapseStream();
                // Tapping timelapse for a webcam without a timelapse stream does nothing. The same
                // stream is passed to infoBox.updateVisibility below.
                if (timelapseStream != null) {
                    Intent intent = new Intent(ctx, FullscreenVideoActivity.class);
                    intent.putExtra("VIDEO_URL_KEY", timelapseStream.getUrlKey());
                    intent.putExtra("WIDTH_KEY", timelapseStream.getWidth());
                    intent.putExtra("HEIGHT_KEY", timelapseStream.getHeight());
                    startActivity(intent);
                }
            }
        };

        infoBox.updateVisibility(details.getTimelapseStream());
        infoBox.setDelegate(wdInfoBoxDelegate);

    }

    /**
     * Modifica il layout dell'actionbar:
     * mostra il titolo della pagina (nome della webcam)
     * e mostra la freccia indietro
     */
    private void configureActionbar(AppCompatActivity activity) {
        // The toolbar becomes the action bar so the menu and the back arrow appear in it, with the
        // webcam name as the title.
        activity.setSupportActionBar(toolbar);
        ActionBar ab = activity.getSupportActionBar();

        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setTitle(webcamName);
            ab.setHomeAsUpIndicator(R.drawable.nav_bar_icon_back_black);
        }
    }

    /**
     * Prepara la richiesta admob e il listener della banner; il caricamento avviene in onResume
     */
    private void configureAdmobBanner() {
        // Configurazione banner
        adRequest = new AdRequest.Builder().build();
        banner.setAdListener(adListener);
    }

    /**
     * Se un banner è mostrato, deve essere cambiato il margine
     * dell'elemento scrollable per tenere in conto dell'altezza del banner stesso.
     */
    private void updateScrollViewPadding() {
        // Without a loaded banner, the scroll view keeps its margin. With one, the bottom margin
        // equals the banner height, for example 90 px, so the last content is not covered. The
        // cast requires the scroll view's parent to be a RelativeLayout.
        if (hasBanner) {
            Tools.msg(" ##Banner height: " + banner.getHeight());

            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            rl.setMargins(0, 0, 0, banner.getHeight());
            scrollView.setLayoutParams(rl);
        }

    }

    // OverlayControllerAutoHider

    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;
    private static final boolean AUTO_HIDE = true;

    /**
     * The runnable only hides the controller; delayedHide decides when it runs.
     */
    private final Handler mHandler = new Handler();
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            exoVideoPlayer.updateControllerVisibility(false);
        }
    };

    /**
     * Schedules hiding the player controller in delay milliseconds, canceling any
     * previously scheduled calls.
     */
    private void delayedHide(int delayMillis) {
        // Removing first keeps a single pending hide, so each call restarts the window. For
        // example, taps at 0 ms and 2000 ms hide the controller at 5000 ms.
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, delayMillis);
    }

    private ExoVideoPlayer.EventCallback eventCallback = new ExoVideoPlayer.EventCallback() {
        @Override
        public void onEvent(Object event) {
            // Player interaction events restart the hide timer so the controller stays visible
            // while in use.
            if (event instanceof VPAvoidHideEvent) {
                delayedHide(AUTO_HIDE_DELAY_MILLIS);
            } else if (event instanceof ControllerFullscreenPressedEvent) {
                // Ripristina lo stato della view
                View view = ((ControllerFullscreenPressedEvent) event).getSource();
                // The fullscreen button's checked state is flipped back, since fullscreen opens a
                // separate activity and this view stays in its normal state.
                if(view instanceof Checkable) ((Checkable)view).toggle();

                // Avvia activity per il fullscreen
                Intent intent = new Intent(ctx, FullscreenVideoActivity.class);
                // The current live URL, which may still be null, goes to the fullscreen activity
                // along with the size from the webcam parameters, marked as HLS.
                intent.putExtra("VIDEO_URL_KEY", streamUrl);
                intent.putExtra("WIDTH_KEY", videoW);
                intent.putExtra("HEIGHT_KEY", videoH);
                intent.putExtra("IS_HLS_KEY", true);
                intent.putExtra("IS_FULLSCREEN", true);
                startActivity(intent);
            } else {
                Log.w(Vars.TAG, " -- WARNING -- DetailsWebcamFragment ha ricevuto un evento sconosciuto: " + event.getClass());
            }
        }
    };
}
