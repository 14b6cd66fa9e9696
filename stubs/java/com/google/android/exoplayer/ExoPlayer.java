// Stand-in for ExoPlayer r1's com.google.android.exoplayer.ExoPlayer, holding only what this
// project calls: the playback state constants.
package com.google.android.exoplayer;

/**
 * Playback states a player reports through its listeners.
 */
public interface ExoPlayer {
    /** Nothing to play: not prepared yet, released, or stopped by an error. */
    int STATE_IDLE = 1;
    /** The source is being opened. */
    int STATE_PREPARING = 2;
    /** Prepared, but waiting for more data before it can play on. */
    int STATE_BUFFERING = 3;
    /** Able to play at once; it plays when playWhenReady is true. */
    int STATE_READY = 4;
    /** Played to the end. */
    int STATE_ENDED = 5;
}
