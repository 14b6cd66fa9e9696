/*
 * Carries a webcam with an isAdded flag, so a listener can tell whether a favorite toggle added it
 * or not.
 */
package com.torverex.skylinewebcams.events.homefragment;

import com.torverex.skylinewebcams.models.ws.WSWebcam;

public class FavoriteToggleEvent {
    public WSWebcam webcam;
    public boolean isAdded;
    public FavoriteToggleEvent(WSWebcam webcam, boolean isAdded) {
        this.webcam = webcam;
        this.isAdded = isAdded;
    }
}
