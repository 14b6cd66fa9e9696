package com.torverex.skylinewebcams.player;

import android.media.MediaCodec;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.widget.MediaController;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.audio.AudioTrack;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays what its RendererBuilder names through the platform's MediaPlayer and reports ExoPlayer
 * states: IDLE, then PREPARING in prepare(), READY once prepared (BUFFERING while the player waits
 * for data), ENDED at the end, and IDLE again after an error. Listeners are called on the main
 * thread, always after the call that caused the change has returned.
 */
public class ExoPlayerWrapper {

    /**
     * Gives the player what to play.
     */
    public interface RendererBuilder {
        void setDataSource(MediaPlayer mediaPlayer) throws IOException;
    }

    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    /**
     * Errors are also sent here, before Listener.onError. Only onDecoderInitializationError (media
     * the platform cannot decode) and onLoadError (a source that cannot be opened or read) are
     * ever called by this player.
     */
    public interface InternalErrorListener {
        void onRendererInitializationError(Exception e);

        void onAudioTrackInitializationError(AudioTrack.InitializationException e);

        void onAudioTrackWriteError(AudioTrack.WriteException e);

        void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e);

        void onCryptoError(MediaCodec.CryptoException e);

        void onLoadError(int sourceId, IOException e);

        void onDrmSessionManagerError(Exception e);
    }

    private final RendererBuilder rendererBuilder;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PlayerControl playerControl = new PlayerControl();
    private InternalErrorListener internalErrorListener;

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private int playbackState = ExoPlayer.STATE_IDLE;
    private boolean playWhenReady;
    private boolean prepared;
    private int bufferedPercentage;

    public ExoPlayerWrapper(RendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void setInternalErrorListener(InternalErrorListener listener) {
        internalErrorListener = listener;
    }

    /**
     * Opens the source on a new MediaPlayer, dropping any earlier one. A source that cannot be
     * opened ends in onError.
     */
    public void prepare() {
        releaseMediaPlayer();
        mediaPlayer = createMediaPlayer();
        applySurface();
        setState(ExoPlayer.STATE_PREPARING);
        try {
            rendererBuilder.setDataSource(mediaPlayer);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            onLoadError(e);
        } catch (RuntimeException e) {
            // IllegalArgumentException, SecurityException and IllegalStateException: the source
            // cannot be opened.
            onLoadError(new IOException(e));
        }
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        applySurface();
    }

    /**
     * Detaches the surface; MediaPlayer.setSurface returns only once the player stopped using it.
     */
    public void blockingClearSurface() {
        surface = null;
        applySurface();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (prepared && playbackState != ExoPlayer.STATE_ENDED) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
        notifyStateChanged();
    }

    public MediaController.MediaPlayerControl getPlayerControl() {
        return playerControl;
    }

    /**
     * Resumes playback, or starts it once prepared.
     */
    public void start() {
        setPlayWhenReady(true);
    }

    /**
     * Pauses; start() resumes from the same position.
     */
    public void stop() {
        setPlayWhenReady(false);
    }

    /**
     * After the end, a seek makes the player ready again and plays on if playWhenReady is set.
     */
    public void seekTo(long positionMs) {
        if (!prepared) {
            return;
        }
        mediaPlayer.seekTo((int) positionMs);
        if (playbackState == ExoPlayer.STATE_ENDED) {
            if (playWhenReady) {
                mediaPlayer.start();
            }
            setState(ExoPlayer.STATE_READY);
        }
    }

    /**
     * True while playback runs or is due to run once ready.
     */
    public boolean isPlaying() {
        return playWhenReady && playbackState != ExoPlayer.STATE_IDLE
                && playbackState != ExoPlayer.STATE_ENDED;
    }

    /**
     * In milliseconds; MediaPlayer's value passes through, so a live stream gives 0 or -1. -1
     * before the player is prepared.
     */
    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : -1;
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getBufferedPercentage() {
        return bufferedPercentage;
    }

    /**
     * Frees the MediaPlayer. No listener is called afterwards.
     */
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        listeners.clear();
        internalErrorListener = null;
        releaseMediaPlayer();
        surface = null;
        playbackState = ExoPlayer.STATE_IDLE;
    }

    // Private

    private MediaPlayer createMediaPlayer() {
        MediaPlayer mp = new MediaPlayer();
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) {
                    notifyVideoSizeChanged(mp.getVideoWidth(), mp.getVideoHeight());
                }
                if (playWhenReady) {
                    mp.start();
                }
                setState(ExoPlayer.STATE_READY);
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && prepared) {
                    setState(ExoPlayer.STATE_BUFFERING);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && prepared
                        && playbackState == ExoPlayer.STATE_BUFFERING) {
                    setState(ExoPlayer.STATE_READY);
                }
                return false;
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferedPercentage = percent;
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // 0x0 means no video or a size not known yet; the last ratio stays.
                if (width > 0 && height > 0) {
                    notifyVideoSizeChanged(width, height);
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(ExoPlayer.STATE_ENDED);
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                String message = "MediaPlayer error what=" + what + " extra=" + extra;
                if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED || extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
                    onDecoderError(new MediaCodecTrackRenderer.DecoderInitializationException(message));
                } else {
                    onLoadError(new IOException(message));
                }
                // Handled: MediaPlayer does not call the completion listener as well.
                return true;
            }
        });
        return mp;
    }

    private void applySurface() {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(usableSurface());
        }
    }

    /**
     * A surface that is not valid (not created yet, or already destroyed) counts as none.
     */
    private Surface usableSurface() {
        return surface != null && surface.isValid() ? surface : null;
    }

    private void releaseMediaPlayer() {
        prepared = false;
        bufferedPercentage = 0;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void onLoadError(final IOException e) {
        fail(e, new Runnable() {
            @Override
            public void run() {
                if (internalErrorListener != null) {
                    internalErrorListener.onLoadError(0, e);
                }
            }
        });
    }

    private void onDecoderError(final MediaCodecTrackRenderer.DecoderInitializationException e) {
        fail(e, new Runnable() {
            @Override
            public void run() {
                if (internalErrorListener != null) {
                    internalErrorListener.onDecoderInitializationError(e);
                }
            }
        });
    }

    /**
     * Goes back to IDLE; the failed MediaPlayer is dropped by the next prepare() or release().
     */
    private void fail(final Exception e, Runnable internalReport) {
        prepared = false;
        mainHandler.post(internalReport);
        setState(ExoPlayer.STATE_IDLE);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onError(e);
                }
            }
        });
    }

    private void setState(int state) {
        if (playbackState != state) {
            playbackState = state;
            notifyStateChanged();
        }
    }

    private void notifyStateChanged() {
        final boolean playWhenReady = this.playWhenReady;
        final int state = playbackState;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onStateChanged(playWhenReady, state);
                }
            }
        });
    }

    private void notifyVideoSizeChanged(final int width, final int height) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onVideoSizeChanged(width, height, 0, 1f);
                }
            }
        });
    }

    /**
     * Controls for a MediaController: start and pause set playWhenReady.
     */
    private class PlayerControl implements MediaController.MediaPlayerControl {
        @Override
        public void start() {
            setPlayWhenReady(true);
        }

        @Override
        public void pause() {
            setPlayWhenReady(false);
        }

        @Override
        public int getDuration() {
            return (int) ExoPlayerWrapper.this.getDuration();
        }

        @Override
        public int getCurrentPosition() {
            return (int) ExoPlayerWrapper.this.getCurrentPosition();
        }

        @Override
        public void seekTo(int pos) {
            ExoPlayerWrapper.this.seekTo(pos);
        }

        @Override
        public boolean isPlaying() {
            return ExoPlayerWrapper.this.isPlaying();
        }

        @Override
        public int getBufferPercentage() {
            return bufferedPercentage;
        }

        @Override
        public boolean canPause() {
            return true;
        }

        @Override
        public boolean canSeekBackward() {
            return getDuration() > 0;
        }

        @Override
        public boolean canSeekForward() {
            return getDuration() > 0;
        }

        @Override
        public int getAudioSessionId() {
            return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
        }
    }
}
