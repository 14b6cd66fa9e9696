// Stand-in for ExoPlayer r1's com.google.android.exoplayer.MediaCodecTrackRenderer, holding only
// what this project calls: its DecoderInitializationException.
package com.google.android.exoplayer;

public abstract class MediaCodecTrackRenderer {

    /**
     * No decoder could be set up for the media, for example because its format is not supported.
     */
    public static class DecoderInitializationException extends Exception {
        public DecoderInitializationException(String message) {
            super(message);
        }
    }
}
