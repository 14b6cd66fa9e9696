// Stand-in for ExoPlayer r1's com.google.android.exoplayer.audio.AudioTrack, holding only what
// this project calls: its InitializationException and WriteException.
package com.google.android.exoplayer.audio;

public final class AudioTrack {

    private AudioTrack() {
    }

    /** The audio output could not be set up. */
    public static final class InitializationException extends Exception {
        public InitializationException(String message) {
            super(message);
        }
    }

    /** Writing to the audio output failed. */
    public static final class WriteException extends Exception {
        public WriteException(String message) {
            super(message);
        }
    }
}
