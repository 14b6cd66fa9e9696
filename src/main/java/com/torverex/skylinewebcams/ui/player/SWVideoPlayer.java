/*
 * Wraps a MediaPlayer in a FrameLayout that renders video onto a TextureView and shows a progress
 * bar while a video prepares or buffers. init inflates the layout, binds the two views, takes a
 * Wi-Fi lock and wires the player and surface listeners. loadVideoUrl sets the source and prepares
 * asynchronously, and onPrepared moves the state to PREPARED and starts playback. Completion,
 * errors and surface loss are forwarded to an optional MediaPlayerEvents listener. A three-value
 * state, changed only through changeStatus, gates starting and drives the progress bar; onDestroy
 * releases the player and the lock, after which this view cannot play again.
 */
package com.torverex.skylinewebcams.ui.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.utils.Tools;
import com.torverex.skylinewebcams.utils.Vars;

public class SWVideoPlayer extends FrameLayout {
    private MediaPlayer mp;
    private DisplayMetrics dm;
    private String videoUrl;
    private WifiManager.WifiLock wifiLock;
    private Surface videoSurface;

    @Bind(R.id.textureView)
    TextureView textureView;

    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    private boolean isReset = false;

    /**
     * States of this wrapper, kept apart from MediaPlayer's own internal states and changed only
     * through changeStatus.
     */
    private final int IDLE = 0;
    private final int PREPARING = 1;
    private final int PREPARED = 2;
    private int state = IDLE;
    /**
     * Last whole second reported to elapsedTimeUpdater. It is reset to 0 on each load, so a new
     * video's first report comes at second 1, since position 0 equals the stored value.
     */
    private int timeInSec = 0;

    private MediaPlayerEvents mediaPlayerEvents;
    private ElapsedTimeUpdater elapsedTimeUpdater;

    public SWVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public SWVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SWVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SWVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Receives the playback position in whole seconds, and only when that second differs from the
     * last one reported.
     */
    public interface ElapsedTimeUpdater {
        void onTimeChanged(int timeInSec);
    }

    /**
     * Called by every constructor. The inflate and bind must come first because the listeners
     * below use textureView and progressBar.
     */
    private void init(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.component__videoplayer, this, true);
        ButterKnife.bind(this);

        dm = getResources().getDisplayMetrics();

        WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
        // Not reference-counted: repeated acquires hold it once, and one release drops it.
        // onPauseVideo releases and onStartVideo acquires again.
        wifiLock.setReferenceCounted(false);
        // Taken at construction, before any video is loaded.
        wifiLock.acquire();

        mp = new MediaPlayer();
        // Holds a partial CPU wake lock while playing, which needs the WAKE_LOCK permission.
        mp.setWakeMode(getContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mediaPlayerEvents != null)
                    mediaPlayerEvents.onBufferingUpdate(percent);
            }
        });

        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Unrecognised codes are only logged, and returning false for them tells
                // MediaPlayer they were not handled.
                boolean handled = true;

                switch (what) {
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        if (mediaPlayerEvents != null) mediaPlayerEvents.onVideoStarted();
                        break;

                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        // Buffering toggles the bar directly rather than through changeStatus, so
                        // state stays PREPARED.
                        progressBar.setVisibility(View.VISIBLE);
                        if (mediaPlayerEvents != null) mediaPlayerEvents.onBufferingStart();
                        break;

                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        progressBar.setVisibility(View.GONE);
                        if (mediaPlayerEvents != null) mediaPlayerEvents.onBufferingEnd();
                        break;

                    default:
                        Tools.msg(" ## Info code: " + what);
                        handled = false;
                        break;
                }

                return handled;
            }
        });

        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // onPauseVideo releases the Wi-Fi lock. Rewinding leaves state at PREPARED, so a
                // later onStartVideo plays again from the start.
                onPauseVideo();
                mp.seekTo(0);
                if (mediaPlayerEvents != null)
                    mediaPlayerEvents.onVideoEndend();
            }
        });

        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mediaPlayerEvents != null) {
                    // Maps the codes to a string resource for the listener, then reset returns the
                    // player to IDLE so a new loadVideoUrl can set a source.
                    mediaPlayerEvents.onError(getErrorMessageIdFromCode(what, extra));
                    reset();
                }

                return true;
            }
        });

        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Must come before onStartVideo, which starts the player only in PREPARED.
                changeStatus(PREPARED);

                int duration = mp.getDuration();
                // Only positive durations, in milliseconds, are forwarded; getDuration gives -1
                // when none is known, as for a live stream.
                if (duration > 0 && mediaPlayerEvents != null) {
                    mediaPlayerEvents.onDurationDetected(duration);
                }

                onStartVideo();
            }
        });

        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                Tools.msg(" ++ onSurfaceTextureAvailable()");
                // Wraps the new texture in a Surface and hands it to the player, which then
                // renders frames into the view.
                videoSurface = new Surface(surface);
                mp.setSurface(videoSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                Tools.msg(" ++ onSurfaceTextureSizeChanged() -->" + width + "x" + height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                Tools.msg(" ++ onSurfaceTextureDestroyed()");
                try {
                    // Exceptions while detaching are ignored, so the Surface below is still
                    // released.
                    mp.setSurface(null);
                } catch (Exception e) {
                }
                videoSurface.release();
                if (mediaPlayerEvents != null)
                    mediaPlayerEvents.onVideoEndend();
                // True lets TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                // Runs for each new frame. Integer division floors milliseconds, so 12999 ms gives
                // 12, and the updater fires only when that second changes, including after a
                // backward seek.
                int currentPositionInSec = mp.getCurrentPosition() / 1000;

                if (currentPositionInSec != timeInSec) {
                    timeInSec = currentPositionInSec;
                    if (elapsedTimeUpdater != null)
                        elapsedTimeUpdater.onTimeChanged(timeInSec);
                }
            }
        });
    }

    /**
     * setDataSource succeeds only while the player is idle, that is, new or after reset(). A
     * failure is reported as a connection error and the player is reset, as after a playback
     * error. Playback starts from onPrepared.
     */
    public void loadVideoUrl(final String videoUrl) {
        // Stored before the attempt, so restartVideo can retry the same URL even after a failure.
        this.videoUrl = videoUrl;

        try {
            mp.setDataSource(getContext(), Uri.parse(videoUrl));
        } catch (Exception e) {
            Log.e(Vars.TAG, "Errore: ", e);
            if (mediaPlayerEvents != null) mediaPlayerEvents.onError(R.string.connection_error);
            reset();
            return;
        }

        // PREPARING shows the progress bar until onPrepared or an error changes the state.
        changeStatus(PREPARING);
        timeInSec = 0;
        // Returns at once; onPrepared or onError follows through the player's callbacks.
        mp.prepareAsync();
    }

    /**
     * The Wi-Fi lock is released on every call, even when nothing was playing; releasing an
     * unheld lock does nothing.
     */
    public void onPauseVideo() {
        // pause is called only while playing, the one case here where MediaPlayer accepts it. The
        // listener hears only of real pauses.
        if (mp.isPlaying()) {
            mp.pause();
            if (mediaPlayerEvents != null) mediaPlayerEvents.onPauseVideo();
        }

        try {
            // A failure to release is only logged as a warning.
            wifiLock.release();
        } catch (Exception e) {
            Log.w(Vars.TAG, "Errore: " + e);
        }
    }

    /**
     * The lock is taken even before preparation ends; in that case onPrepared later calls this
     * again and starts playback.
     */
    public void onStartVideo() {
        wifiLock.acquire();
        if (state == PREPARED) {
            mp.start();
            if (mediaPlayerEvents != null) mediaPlayerEvents.onStartVideo();
        }
    }

    public void restartVideo() {
        // Succeeds only after reset(), because setDataSource needs an idle player. Otherwise
        // loadVideoUrl's failure path reports a connection error and resets.
        if (videoUrl != null)
            loadVideoUrl(videoUrl);
    }

    public void seekTo(int timeInSec) {
        // Converts seconds to milliseconds; for example, 90 becomes 90000.
        if (mp != null)
            mp.seekTo(timeInSec * 1000);
    }

    public boolean isPlaying() {
        return mp != null && mp.isPlaying();
    }

    public boolean isIdle() {
        return state == IDLE;
    }

    public boolean isPrepared() {
        return state == PREPARED;
    }

    public void onDestroy() {
        // After release the MediaPlayer cannot be used again. The Wi-Fi lock is dropped with it.
        mp.release();
        wifiLock.release();
    }

    public void reset() {
        // IDLE is set first, which hides the bar; MediaPlayer.reset then clears the source so
        // loadVideoUrl can set a new one.
        changeStatus(IDLE);
        mp.reset();
    }

    public void setElapsedTimeUpdater(ElapsedTimeUpdater elapsedTimeUpdater) {
        this.elapsedTimeUpdater = elapsedTimeUpdater;
    }

    public void setMediaPlayerEvents(MediaPlayerEvents mpe) {
        this.mediaPlayerEvents = mpe;
    }

    private void changeStatus(int newState) {
        // Acts only on a real change, and the bar is visible only in PREPARING.
        if (state != newState) {
            state = newState;
            progressBar.setVisibility((state == PREPARING) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * extra is checked first for malformed, unsupported, timeout and IO causes; only if none match
     * does what choose between server-down and generic. For example, what =
     * MEDIA_ERROR_SERVER_DIED with extra = MEDIA_ERROR_IO gives connection_error.
     */
    private int getErrorMessageIdFromCode(int what, int extra) {
        int messageId = 0;
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                messageId = R.string.malformed_error;
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                messageId = R.string.unsupported_error;
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                messageId = R.string.server_timeout_error;
                break;
            case MediaPlayer.MEDIA_ERROR_IO:
                messageId = R.string.connection_error;
                break;
            default:
                switch (what) {
                    case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                        messageId = R.string.generic_error;
                        break;
                    case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                        messageId = R.string.server_down_error;
                        break;
                    default:
                        messageId = R.string.generic_error;
                }
                break;
        }

        return messageId;
    }

    /**
     * Every call site checks for null, so no listener needs to be set. onVideoEndend fires both on
     * completion and when the surface is destroyed.
     */
    public interface MediaPlayerEvents {
        void onStartVideo();

        void onPauseVideo();

        void onVideoStarted();

        void onVideoEndend();

        void onBufferingStart();

        void onBufferingEnd();

        /**
         * Percentage from MediaPlayer's buffering callback, 0 to 100.
         */
        void onBufferingUpdate(int bufferPercentage);

        /**
         * A string resource id chosen by getErrorMessageIdFromCode, or connection_error when
         * setDataSource fails.
         */
        void onError(int errorMessageId);

        /**
         * In milliseconds, and always positive.
         */
        void onDurationDetected(int duration);
    }
}
