/*
 * Plain holder of a webcam list, parcelled field by field by WSWebcamsENV$$Parcelable.
 */
package com.torverex.skylinewebcams.models.ws.objs;

import com.torverex.skylinewebcams.models.ws.WSWebcam;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class WSWebcamsENV {

    public List<WSWebcam> webcams;

    public WSWebcamsENV() {

    }
}
