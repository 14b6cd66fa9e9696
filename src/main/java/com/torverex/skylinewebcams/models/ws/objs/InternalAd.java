/*
 * Holds one ad entry that Gson fills from the JSON keys "l", "iU" and "url", and exposes it
 * through getters. The fields are package-private, so the wrapper in this package can set them
 * directly.
 */
package com.torverex.skylinewebcams.models.ws.objs;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@SuppressWarnings("unused")
@Parcel
public class InternalAd {
    @SerializedName("l")
    String label;
    @SerializedName("iU")
    String imageUrl;
    @SerializedName("url")
    String url;

    public String getLabel() {
        return label;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "InternalAd{" +
                "label='" + label + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
