/*
 * An ArrayList of WSWebcam; expectedSize sets only its initial capacity.
 */
package com.torverex.skylinewebcams.models.ws;

import java.util.ArrayList;

public class WSWebcams extends ArrayList<WSWebcam> {

    public WSWebcams() {
    }

    public WSWebcams(int expectedSize) {
        super(expectedSize);
    }
}
