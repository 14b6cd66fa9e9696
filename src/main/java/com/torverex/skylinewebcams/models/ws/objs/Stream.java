/*
 * Describes one video stream that Gson fills from the keys "u", "w", "h" and "au": a URL key, the
 * pixel width and height, and whether it carries audio.
 */
package com.torverex.skylinewebcams.models.ws.objs;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@SuppressWarnings("unused")
@Parcel()
public class Stream {
    @SerializedName("u")
    String urlKey;
    @SerializedName("w")
    int width;
    @SerializedName("h")
    int height;
    @SerializedName("au")
    boolean withAudio;

    /**
     * Builds a fresh instance on each call with fixed values, 1280 by 960 with audio and a set URL
     * key, so each caller's copy is separate from the others.
     */
    public static Stream getDefaultStream() {
        Stream stream = new Stream();
        stream.urlKey = "0001LID105BJA";
        stream.width = 1280;
        stream.height = 960;
        stream.withAudio = true;
        return stream;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isWithAudio() {
        return withAudio;
    }

    @Override
    public String toString() {
        return "Stream{" +
                "urlKey='" + urlKey + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", withAudio=" + withAudio +
                '}';
    }
}
