package com.torverex.skylinewebcams.events.homefragment;

import com.torverex.skylinewebcams.models.ws.WSWebcam;

/**
 * Asks a listener to open webcam w.
 */
public class OpenWebcamEvent {
    public WSWebcam w;

    public OpenWebcamEvent(WSWebcam w) {
        this.w = w;
    }
}
