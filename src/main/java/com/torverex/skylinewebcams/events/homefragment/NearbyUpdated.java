/*
 * Reports the outcome of a nearby-webcams lookup: a status (OK, NO_GPS or Error), the webcams
 * found, and an untyped extra value whose meaning the sender chooses.
 */
package com.torverex.skylinewebcams.events.homefragment;

import com.torverex.skylinewebcams.models.ws.WSWebcams;

public class NearbyUpdated {
    public enum Status {OK, NO_GPS, Error}

    public Status currStatus;
    public WSWebcams webcams;
    public Object extra;

    public NearbyUpdated(Status currStatus, WSWebcams webcams, Object extra) {
        this.currStatus = currStatus;
        this.webcams = webcams;
        this.extra = extra;
    }
}
