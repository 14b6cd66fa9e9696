/*
 * Holds the short form of a webcam as Gson decodes it from JSON, with public fields under short
 * keys. The flag fields arrive as ints, and each is-method turns one into a boolean that is true
 * only for the value 1.
 */
package com.torverex.skylinewebcams.models.ws;

import com.google.gson.annotations.SerializedName;

public class WSWebcamLite {

    @SerializedName("id")
    public String id;

    @SerializedName("n")
    public String name;

    @SerializedName("c")
    public String country;

    @SerializedName("r")
    public String region;

    @SerializedName("thU")
    public String thumbUrl;

    @SerializedName("shU")
    public String shareUrl;

    /**
     * Kept as an int, so a value such as 2 or -1 reads as false through isFavorite().
     */
    @SerializedName("iF")
    public int isFavorite;

    @SerializedName("iT")
    public int isTop;

    @SerializedName("iN")
    public int isNew;

    @SerializedName("iWH")
    public int isWorldHeritage;

    @SerializedName("iWW")
    public int isWorldWonder;

    public boolean isFavorite() {
        return isFavorite == 1;
    }

    public boolean isTop() {
        return isTop == 1;
    }

    public boolean isNew() {
        return isNew == 1;
    }

    public boolean isWorldHeritage() {
        return isWorldHeritage == 1;
    }

    public boolean isWorldWonder() {
        return isWorldWonder == 1;
    }
}
