package com.torverex.skylinewebcams.models;

import com.torverex.skylinewebcams.R;

/**
 * Maps the web service weather codes ("sun", "cloud", "rain", "snow") to a large and a small icon.
 */
public enum WeatherIcons {
    SUN("sun", R.drawable.weather_sun, R.drawable.weather_sun_small),
    CLOUD("cloud", R.drawable.weather_cloud, R.drawable.weather_cloud_small),
    RAIN("rain", R.drawable.weather_rain, R.drawable.weather_rain_small),
    SNOW("snow", R.drawable.weather_snow, R.drawable.weather_snow_small),
    UNKNOWN(null, R.drawable.weather_unknown, R.drawable.weather_unknown_small);

    private final String code;
    private final int iconResId;
    private final int iconSmallResId;

    WeatherIcons(String code, int iconResId, int iconSmallResId) {
        this.code = code;
        this.iconResId = iconResId;
        this.iconSmallResId = iconSmallResId;
    }

    /**
     * Never null: a null or unrecognised code gives UNKNOWN. Case and surrounding blanks are
     * ignored.
     */
    public static WeatherIcons getWeatherIconFrom(String weatherCode) {
        if (weatherCode != null) {
            String trimmed = weatherCode.trim();
            for (WeatherIcons icon : values()) {
                if (icon.code != null && icon.code.equalsIgnoreCase(trimmed)) {
                    return icon;
                }
            }
        }
        return UNKNOWN;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getIconSmallResId() {
        return iconSmallResId;
    }
}
