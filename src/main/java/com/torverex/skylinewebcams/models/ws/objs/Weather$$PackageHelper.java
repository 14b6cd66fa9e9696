/*
 * Static accessors that read and assign Weather's package-private today and next fields, which
 * Weather itself exposes only through getters; the setters assign by reference.
 */
package com.torverex.skylinewebcams.models.ws.objs;

public class Weather$$PackageHelper {
    public static Today accessWeather$FG$today(Weather weather) {
        return weather.today;
    }

    public static Next[] accessWeather$FG$next(Weather weather) {
        return weather.next;
    }

    public static void accessWeather$FS$today(Weather weather, Today today) {
        weather.today = today;
    }

    public static void accessWeather$FS$next(Weather weather, Next[] next) {
        weather.next = next;
    }
}
