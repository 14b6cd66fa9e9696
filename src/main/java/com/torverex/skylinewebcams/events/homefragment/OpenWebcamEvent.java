package com.torverex.skylinewebcams.events.homefragment;

import com.torverex.skylinewebcams.models.ws.WSWebcam;

/**
 * Asks a listener to open a webcam.
 */
public class OpenWebcamEvent {
    public WSWebcam webcam;

    public OpenWebcamEvent(WSWebcam webcam) {
        this.webcam = webcam;
    }
}
