package com.torverex.skylinewebcams.models.ws.objs;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Webcam position, read from the "mI" object of the details. The fields stay public because
 * WSWebcamDetails$$Parcelable reads and writes them directly.
 */
@SuppressWarnings("unused")
@Parcel
public class MapInfo {
    @SerializedName("lat")
    public double latitude;
    @SerializedName("lng")
    public double longitude;

    public MapInfo() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "MapInfo{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
