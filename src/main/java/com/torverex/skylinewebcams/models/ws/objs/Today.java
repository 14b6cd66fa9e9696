/*
 * Holds current weather that Gson fills from the keys "wC", "te", "um", "wi" and "tU", and builds
 * display strings for the temperature and umidity.
 */
package com.torverex.skylinewebcams.models.ws.objs;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@SuppressWarnings("unused")
@Parcel
public class Today {

    @SerializedName("wC")
    String weatherCode;
    @SerializedName("te")
    double temperature;
    @SerializedName("um")
    int umidity;
    @SerializedName("wi")
    String wind;
    @SerializedName("tU")
    String temperatureUnity;

    /**
     * A temperature of 21.5 with temperatureUnity "C" gives "21.5° C"; a whole value such as 21
     * shows as "21.0" because the field is a double.
     */
    public String getFullTemperature() {
        return temperature + "° " + temperatureUnity;
    }

    public String getWeatherCode() {
        return weatherCode;
    }

    public double getTemperature() {
        return temperature;
    }

    public int getUmidity() {
        return umidity;
    }

    public String getWind() {
        return wind;
    }

    public String getTemperatureUnity() {
        return temperatureUnity;
    }

    /**
     * An umidity of 65 yields "65%".
     */
    public String getUmidityPercentage() {
        return umidity + "%";
    }

    @Override
    public String toString() {
        return "Today{" +
                "weatherCode='" + weatherCode + '\'' +
                ", temperature='" + temperature + '\'' +
                ", umidity='" + umidity + '\'' +
                ", wind='" + wind + '\'' +
                ", temperatureUnity='" + temperatureUnity + '\'' +
                '}';
    }
}
