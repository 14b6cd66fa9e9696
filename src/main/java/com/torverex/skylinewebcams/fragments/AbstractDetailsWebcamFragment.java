/*
 * Defines the bundle keys a webcam details screen is started with, and reads them into protected
 * fields that subclasses use.
 */
package com.torverex.skylinewebcams.fragments;

import android.os.Bundle;

public abstract class AbstractDetailsWebcamFragment extends AbstractFragment {
    public static final String STREAM_URL_ID = "STREAM_URL_ID";
    protected String streamUrlId, streamUrl;

    public static final String VIDEO_WIDTH = "VIDEO_WIDTH";
    protected int videoW;
    public static final String VIDEO_HEIGHT = "VIDEO_HEIGHT";
    protected int videoH;

    public static final String WEBCAM_ID = "WEBCAM_ID";
    protected String webcamId;
    public static final String WEBCAM_NAME = "WEBCAM_NAME";
    protected String webcamName;
    public static final String WEBCAM_WITH_AUDIO = "WEBCAM_WITH_AUDIO";
    protected boolean isWithAudio;

    protected void initializeParams(Bundle b) {
        // A null bundle leaves every field at its default: null strings, zero sizes and no audio.
        if (b == null) {
            return;
        }
        streamUrlId = b.getString(STREAM_URL_ID);

        // A missing size falls back to 1280 by 1024, the same values DemoVideoFragment puts into
        // its intent.
        videoW = b.getInt(VIDEO_WIDTH, 1280);
        videoH = b.getInt(VIDEO_HEIGHT, 1024);

        webcamId = b.getString(WEBCAM_ID);
        webcamName = b.getString(WEBCAM_NAME);
        isWithAudio = b.getBoolean(WEBCAM_WITH_AUDIO);
    }
}
