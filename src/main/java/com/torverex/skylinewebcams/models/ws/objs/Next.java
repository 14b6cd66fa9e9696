/*
 * Carries one forecast entry that Gson fills from the keys "tMi", "tMa", "wC" and "tU", and builds
 * min and max display strings that end in the unity text.
 */
package com.torverex.skylinewebcams.models.ws.objs;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@SuppressWarnings("unused")
@Parcel
public class Next {

    @SerializedName("tMi")
    public String temperatureMin;
    @SerializedName("tMa")
    public String temperatureMax;
    @SerializedName("wC")
    public String weatherCode;
    @SerializedName("tU")
    public String unity;

    /**
     * For temperatureMin "12" and unity "C" this returns "min 12°C", with no space before the
     * unit; a null field prints as "null".
     */
    public String getMinTemperature() {
        return "min " + temperatureMin + "°" + unity;
    }

    public String getMaxTemperature() {
        return "max " + temperatureMax + "°" + unity;
    }

    public String getWeatherCode() {
        return weatherCode;
    }

    @Override
    public String toString() {
        return "Next{" +
                "weatherCode='" + weatherCode + '\'' +
                ", temperature Min='" + temperatureMin + '\'' +
                ", temperature Max='" + temperatureMax + '\'' +
                ", unity='" + unity + '\'' +
                '}';
    }
}
