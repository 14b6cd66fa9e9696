/*
 * Holds the details of one webcam as Gson decodes it from JSON, with SerializedName annotations
 * mapping the short JSON keys onto readable fields, and exposes them through getters. The Parceler
 * @Parcel annotation goes with WSWebcamDetails$$Parcelable, which writes and reads these
 * package-private fields directly. A field added here must also be handled there, or it is lost
 * when the object is parceled. Equality and hashing use only id.
 */
package com.torverex.skylinewebcams.models.ws;

import com.google.gson.annotations.SerializedName;
import com.torverex.skylinewebcams.models.ws.objs.InternalAd;
import com.torverex.skylinewebcams.models.ws.objs.MapInfo;
import com.torverex.skylinewebcams.models.ws.objs.Stream;
import com.torverex.skylinewebcams.models.ws.objs.Weather;

import java.util.Arrays;

import org.parceler.Parcel;

@Parcel
public class WSWebcamDetails {

    @SerializedName("id")
    String id;

    @SerializedName("n")
    String name;

    @SerializedName("d")
    String description;

    @SerializedName("tiU")
    Stream timelapseStream;

    @SerializedName("mI")
    MapInfo mapInfo;

    @SerializedName("iF")
    boolean isFavorite;

    @SerializedName("shU")
    String sharedUrl;

    @SerializedName("lS")
    InternalAd leftAd;

    @SerializedName("rS")
    InternalAd rightAd;

    @SerializedName("w")
    Weather weather;

    /**
     * May be null when the key is absent. The getter returns this same array, so a caller that
     * changes it changes this object.
     */
    @SerializedName("nb")
    String[] nearbyIds;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Stream getTimelapseStream() {
        return timelapseStream;
    }

    public MapInfo getMapinfo() {
        return mapInfo;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public String getSharedUrl() {
        return sharedUrl;
    }

    public InternalAd getLeftAd() {
        return leftAd;
    }

    public InternalAd getRightAd() {
        return rightAd;
    }

    public Weather getWeather() {
        return weather;
    }

    public String[] getNearbyIds() {
        return nearbyIds;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the ids themselves rather than the array reference, and prints
        // "null" for a null array.
        return "WSWebcamDetails{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", timelapseStream=" + timelapseStream +
                ", mapInfo='" + mapInfo + '\'' +
                ", isFavorite=" + isFavorite +
                ", sharedUrl='" + sharedUrl + '\'' +
                ", leftAd=" + leftAd +
                ", rightAd=" + rightAd +
                ", weather=" + weather +
                ", nearbyIds=" + Arrays.toString(nearbyIds) +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WSWebcamDetails that = (WSWebcamDetails) o;

        // Two objects with the same id are equal even if every other field differs. Two objects
        // whose ids are both null are also equal.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // Hashes only id, keeping it consistent with equals; a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }
}
