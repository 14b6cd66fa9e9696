/*
 * Wraps an ExoPlayerWrapper in a FrameLayout that shows video on a SurfaceView inside an
 * aspect-ratio container, with a progress bar and an ExoMediaController on top. loadUrl stores the
 * source and, on first use, builds the player through a renderer builder chosen by content type.
 * Player state changes then drive the loader, the controller and the container ratio. Controller
 * events come back through controllerEventCallback and either act on the player or pass up to the
 * owner's EventCallback. The owner must forward onStart, onStop and onDestroy, which resume or
 * pause playback, hold or release the Wi-Fi lock, and release the player; a TimeUpdater pushes the
 * position to the controller every 300 ms.
 */
package com.torverex.skylinewebcams.ui.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaCodec;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.util.Util;
import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.player.DashRendererBuilder;
import com.torverex.skylinewebcams.player.ExoPlayerWrapper;
import com.torverex.skylinewebcams.player.ExtractorRendererBuilder;
import com.torverex.skylinewebcams.player.HlsRendererBuilder;
import com.torverex.skylinewebcams.player.SmoothStreamingRendererBuilder;
import com.torverex.skylinewebcams.player.drm.SmoothStreamingTestMediaDrmCallback;
import com.torverex.skylinewebcams.player.drm.WidevineTestMediaDrmCallback;
import com.torverex.skylinewebcams.player.events.ControllerFullscreenPressedEvent;
import com.torverex.skylinewebcams.player.events.ControllerPlayPausePressedEvent;
import com.torverex.skylinewebcams.player.events.VPAvoidHideEvent;
import com.torverex.skylinewebcams.player.events.VPPauseEvent;
import com.torverex.skylinewebcams.player.events.VPSeekAndPlayEvent;
import com.torverex.skylinewebcams.utils.Tools;
import com.torverex.skylinewebcams.utils.Vars;

import java.io.IOException;

public class ExoVideoPlayer extends FrameLayout {
    /**
     * Content-type codes for loadUrl; getRendererBuilder maps each to a builder and throws for any
     * other value.
     */
    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;
    /**
     * Set by onStop when the player was playing, so the next onStart resumes it; it is public, so
     * the owner can set it too.
     */
    public boolean autoPlayOnStart = false;
    @Bind(R.id.container)
    AspectRatioFrameLayout container;
    @Bind(R.id.surfaceView)
    SurfaceView surfaceView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.mediaController)
    ExoMediaController mediaController;
    private ExoPlayerWrapper playerWrapper;
    /**
     * True when the next preparePlayer call must call prepare: set when the wrapper is created and
     * in onError, cleared once prepare has run.
     */
    private boolean playerNeedsPrepare;

    private Uri contentUri;
    private int contentType;
    private String contentId;
    private boolean isWithAudio;
    private WifiManager.WifiLock wifiLock;
    private TimeUpdater timeUpdater;
    /**
     * Last state from onStateChanged; playPausePressedEvent reads it to detect STATE_ENDED.
     */
    private int mPlaybackState;
    private DisplayMetrics dm;

    /**
     * Receives the controller events this view does not handle itself; it is called without a null
     * check, so it must be set before such an event arrives.
     */
    private EventCallback eventCallback;

    /**
     * Bottom margin for the controller: how far the surface height exceeds the screen height,
     * never below 0.
     */
    private int controllerOffset = 0;
    SurfaceHolder.Callback shCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // The player may not exist yet; in that case preparePlayer sets the surface itself
            // when it builds one.
            if (playerWrapper != null) {
                playerWrapper.setSurface(surfaceHolder.getSurface());
            }
            Tools.msg(" ** PlayerWrapper - surfaceCreated");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            if (playerWrapper != null) {
                // Detaches the player from the surface before the holder's surface goes away.
                playerWrapper.blockingClearSurface();
            }
            Tools.msg(" ** PlayerWrapper - surfaceDestroyed");
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            // Example: a surface 2000 px high on a 1920 px screen gives an offset of 80, which
            // lifts the controller above the part that runs off screen; a surface 1080 px high
            // gives max(0, -840) = 0.
            controllerOffset = Math.max(0, height - getResources().getDisplayMetrics().heightPixels);
            Tools.msg(" ### Offset: " + controllerOffset);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mediaController.getLayoutParams();
            lp.setMargins(0,0,0, controllerOffset);
            mediaController.setLayoutParams(lp);
        }
    };
    ExoMediaController.EventCallback controllerEventCallback = new ExoMediaController.EventCallback() {
        @Override
        public void onEvent(Object event) {
            // Visibility and fullscreen requests go to the owner; playback events are handled in
            // this view.
            if(event instanceof VPAvoidHideEvent || event instanceof ControllerFullscreenPressedEvent) {
                eventCallback.onEvent(event);
            } else if(event instanceof VPPauseEvent) {
                pauseEvent();
            } else if(event instanceof VPSeekAndPlayEvent) {
                seekToEvent((VPSeekAndPlayEvent) event);
            } else if(event instanceof ControllerPlayPausePressedEvent) {
                playPausePressedEvent();
            } else {
                Log.w(Vars.TAG, " -- WARNING -- ExoVideoPlayer ha ricevuto un evento sconosciuto: " + event.getClass());
            }
        }
    };
    ExoPlayerWrapper.Listener epListener = new ExoPlayerWrapper.Listener() {
        @Override
        public void onStateChanged(boolean playWhenReady, int playbackState) {
            // Stored first, so a play/pause press always sees the latest state.
            mPlaybackState = playbackState;
            if (playbackState == ExoPlayer.STATE_ENDED) {
                // At the end the controller is forced visible, so the user can restart.
                mediaController.updateVisibility(true);
            } else if (playbackState == ExoPlayer.STATE_PREPARING) {
                showLoader(true);
            } else if(playbackState == ExoPlayer.STATE_READY) {
                showLoader(false);
            }
            logOnStateChanged(playWhenReady, playbackState);
            sendVideoEvent(playbackState, playWhenReady);
        }

        @Override
        public void onError(Exception e) {
            if (e instanceof UnsupportedDrmException) {
                UnsupportedDrmException unsupportedDrmException = (UnsupportedDrmException) e;
                // Before API 18, DRM is reported as not supported; otherwise the exception's
                // reason chooses between the unsupported-scheme message and the unknown-error
                // message.
                int stringId = Util.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ? R.string.drm_error_not_supported
                        : unsupportedDrmException.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME
                        ? R.string.drm_error_unsupported_scheme : R.string.drm_error_unknown;
                Toast.makeText(getContext(), stringId, Toast.LENGTH_LONG).show();
            }
            // Any error marks the player for preparation, so the next play/pause press or loadUrl
            // calls prepare again.
            playerNeedsPrepare = true;
            mediaController.updateVisibility(true);
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            // Width is scaled by the pixel ratio: 1280x720 at ratio 1.0 gives 1.78, and 1440x1080
            // at ratio 1.333 also gives 1920/1080 = 1.78. A zero height falls back to 1 instead of
            // dividing by zero.
            container.setAspectRatio(height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
        }
    };

    public ExoVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public ExoVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExoVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ExoVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflates the layout into this view and binds the fields; every bound field stays null
        // until ButterKnife.bind runs, so the steps below must come after it.
        LayoutInflater.from(context).inflate(R.layout.component__exovideoplayer, this, true);
        setBackgroundColor(Color.BLACK);
        ButterKnife.bind(this);

        mediaController.setEventCallack(controllerEventCallback);


        dm = getResources().getDisplayMetrics();

        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // A full Wi-Fi lock, acquired in onStart and released in onStop.
        wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");

        // The surface callbacks attach the surface to the player and detach it as the surface is
        // created and destroyed.
        surfaceView.getHolder().addCallback(shCallback);
    }

    public void setAspectRatio(int width, int height) {
        // The float multiply avoids integer division: 16 and 9 give 1.78, not 1.
        container.setAspectRatio(width * 1.0f / height);
    }

    /**
     * Only the first call builds a player. Later calls store the new values, but the running
     * player is not rebuilt while one exists; after an error it is prepared again.
     */
    public void loadUrl(final Uri contentUri, int contentType, String contentId, boolean isWithAudio) {
        // The fields are set first because getRendererBuilder reads them during preparePlayer.
        this.contentUri = contentUri;
        this.contentType = contentType;
        this.contentId = contentId;
        this.isWithAudio = isWithAudio;

        if (playerWrapper == null || playerNeedsPrepare) {
            preparePlayer(true);
        }
    }

    public void onStop() {
        if (playerWrapper != null) {
            // Remembers that playback was running, so onStart can resume it.
            if (playerWrapper.isPlaying()) {
                autoPlayOnStart = true;
            }
            playerWrapper.getPlayerControl().pause();
        }
        // release can throw when the lock is not held; the error is only logged.
        try {
            wifiLock.release();
        } catch (Exception e) {
            Log.w(Vars.TAG, "Errore: " + e);
        }
    }

    public void onStart() {
        // Resumes only if onStop paused a playing player, and clears the flag so the resume
        // happens once.
        if(autoPlayOnStart && playerWrapper != null) {
            autoPlayOnStart = false;
            playerWrapper.getPlayerControl().start();
        }

        // Acquired on every onStart, to pair with the release in onStop.
        wifiLock.acquire();
    }

    public void onDestroy() {
        // The player is null after this, so a later loadUrl builds a new one.
        releasePlayer();
    }

    public void updateControllerVisibility(boolean isVisible) {
        mediaController.updateVisibility(isVisible);
    }

    public void updateFullScreenIcon(boolean isPortrait) {
        mediaController.updateFullScreenIcon(isPortrait);
    }

    // Private

    private ExoPlayerWrapper.RendererBuilder getRendererBuilder() {
        // The same user agent goes to every builder.
        String userAgent = Util.getUserAgent(getContext(), "ExoPlayerDemo");
        switch (contentType) {
            case TYPE_DASH:
                // DASH uses the content id for its DRM callback, HLS gets the audio flag, and
                // TYPE_OTHER takes the Uri itself rather than its string.
                return new DashRendererBuilder(getContext(), userAgent, contentUri.toString(),
                        new WidevineTestMediaDrmCallback(contentId));
            case TYPE_SS:
                return new SmoothStreamingRendererBuilder(getContext(), userAgent, contentUri.toString(),
                        new SmoothStreamingTestMediaDrmCallback());
            case TYPE_HLS:
                return new HlsRendererBuilder(getContext(), userAgent, contentUri.toString(), isWithAudio);
            case TYPE_OTHER:
                return new ExtractorRendererBuilder(getContext(), userAgent, contentUri);
            default:
                // An unknown type throws here, inside the wrapper construction in preparePlayer,
                // so playerWrapper stays null.
                throw new IllegalStateException("Unsupported type: " + contentType);
        }
    }

    private void preparePlayer(boolean playWhenReady) {
        // The wrapper is created only once; epListener is added before prepare, so the state
        // changes that prepare causes reach it.
        if (playerWrapper == null) {
            playerWrapper = new ExoPlayerWrapper(getRendererBuilder());
            playerWrapper.addListener(epListener);
            playerNeedsPrepare = true;
            // Every internal error only goes to manageError; none of these handlers stops playback
            // or sets playerNeedsPrepare.
            playerWrapper.setInternalErrorListener(new ExoPlayerWrapper.InternalErrorListener() {
                @Override
                public void onRendererInitializationError(Exception e) {
                    manageError(e);
                }

                @Override
                public void onAudioTrackInitializationError(AudioTrack.InitializationException e) {
                    manageError(e);
                }

                @Override
                public void onAudioTrackWriteError(AudioTrack.WriteException e) {
                    manageError(e);
                }

                @Override
                public void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e) {
                    manageError(e);
                }

                @Override
                public void onCryptoError(MediaCodec.CryptoException e) {
                    manageError(e);
                }

                @Override
                public void onLoadError(int sourceId, IOException e) {
                    manageError(e);
                }

                @Override
                public void onDrmSessionManagerError(Exception e) {
                    manageError(e);
                }
            });
        }
        // prepare runs once after creation or after an error, and the flag is cleared right after
        // it.
        if (playerNeedsPrepare) {
            playerWrapper.prepare();
            playerNeedsPrepare = false;
        }
        // The surface is set on every call, including repeat calls after an error.
        playerWrapper.setSurface(surfaceView.getHolder().getSurface());
        playerWrapper.setPlayWhenReady(playWhenReady);

        // A new updater is started on every call, in place of the one before.
        if (timeUpdater != null) timeUpdater.stop();
        timeUpdater = new TimeUpdater();
        timeUpdater.start();
    }

    /**
     * Only logs the message; it changes neither the player state nor the controller.
     */
    private void manageError(Exception e) {
        Tools.msg(" @@@@ Errore: " + e.getMessage());
    }

    private void releasePlayer() {
        if (playerWrapper != null) {
            playerWrapper.release();
            playerWrapper = null;
            // Stopped only when a wrapper existed, because preparePlayer creates the updater
            // together with a wrapper.
            timeUpdater.stop();
            timeUpdater = null;
        }
    }

    private void showLoader(boolean needToShow) {
        // GONE also removes the bar from layout.
        progressBar.setVisibility(needToShow ? VISIBLE : GONE);
    }

    private void seekToEvent(VPSeekAndPlayEvent event) {
        // The event's seekTo is multiplied by 1000 for the player's milliseconds, so 90 becomes
        // 90000, and playback starts right after the seek.
        playerWrapper.seekTo(event.seekTo * 1000);
        playerWrapper.start();
    }

    private void pauseEvent() {
        // Pauses through the same stop call that the play/pause toggle uses.
        playerWrapper.stop();
    }

    private void playPausePressedEvent() {
        // After an error the button prepares the player again. After the end, it restarts from
        // position 0 instead of toggling.
        if(playerNeedsPrepare) {
            preparePlayer(true);
        } else if(mPlaybackState == ExoPlayer.STATE_ENDED) {
            // Seeks to position 0 without calling start.
            playerWrapper.seekTo(0);
        } else {
            if(playerWrapper.isPlaying()) {
                playerWrapper.stop();
            } else {
                playerWrapper.start();
            }
        }
    }

    private void logOnStateChanged(boolean playWhenReady, int playbackState) {
        // Builds a line such as "playWhenReady=true, playbackState=ready"; states not listed log
        // as unknown.
        String text = "playWhenReady="
                + playWhenReady + ", playbackState=";
        switch(playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                text += "buffering";
                break;
            case ExoPlayer.STATE_ENDED:
                text += "ended";
                break;
            case ExoPlayer.STATE_IDLE:
                text += "idle";
                break;
            case ExoPlayer.STATE_PREPARING:
                text += "preparing";
                break;
            case ExoPlayer.STATE_READY:
                text += "ready";
                break;
            default:
                text += "unknown";
                break;
        }
        Tools.msg("[EXOPLAYER] Log: " + text);
    }

    private void sendVideoEvent(int playbackState, boolean playWhenReady) {
        // Forwards each known state to the controller with the data it needs; any other state is
        // ignored.
        switch(playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                // The buffered percentage lets the controller show load progress.
                mediaController.onVideoBuffering(playerWrapper.getBufferedPercentage());
                break;
            case ExoPlayer.STATE_ENDED:
                mediaController.onVideoEnd();
                break;
            case ExoPlayer.STATE_IDLE:
                mediaController.onVideoIdle();
                break;
            case ExoPlayer.STATE_PREPARING:
                mediaController.onVideoPreparing();
                break;
            case ExoPlayer.STATE_READY:
                // The duration is read when the player is ready and is passed with whether
                // playback will start.
                mediaController.onVideoReady(playerWrapper.getDuration(), playWhenReady);
                break;
        }
    }

    public void setEventCallback(EventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    // Private classes

    private class TimeUpdater implements Runnable {

        @Override
        public void run() {
            // An exception before postDelayed ends the loop, because nothing reschedules it, and
            // the exception is dropped without a log.
            try {
                // The position is pushed only while playing, but the loop reschedules itself on
                // the controller's queue every 300 ms either way.
                if(playerWrapper.isPlaying()) {
                    mediaController.onTimeChanged(playerWrapper.getCurrentPosition());
                }
                mediaController.postDelayed(this, 300);
            } catch (Exception e) {
            }
        }

        public void start() {
            // Removes any pending run of this instance, then runs once at once, and that run
            // schedules the next.
            stop();
            run();

            Tools.msg(" ### TimeUpdater start");
        }

        public void stop() {
            // Removes only posts of this instance; preparePlayer stops the old updater itself
            // before starting a new one.
            mediaController.removeCallbacks(this);

            Tools.msg(" ### TimeUpdater stop");
        }
    }

    // Public interfaces

    public interface EventCallback {
        /**
         * Receives the controller's VPAvoidHideEvent and ControllerFullscreenPressedEvent, which
         * this view passes through.
         */
        void onEvent(Object event);
    }
}
