/*
 * Weather model that Gson fills from the short JSON keys "t" and "nx", and that
 * Weather$$Parcelable carries through an Android Parcel.
 */
package com.torverex.skylinewebcams.models.ws.objs;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import org.parceler.Parcel;

@Parcel
public class Weather {

    @SerializedName("t")
    Today today;

    @SerializedName("nx")
    Next[] next;

    public Weather() {
    }

    public Today getToday() {
        return today;
    }

    public Next[] getNext() {
        return next;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the contents of each Next, or "null" when next is null.
        return "Weather{today=" + this.today + ", next=" + Arrays.toString(this.next) + '}';
    }
}
