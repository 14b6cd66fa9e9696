/*
 * Writes a Weather, with its Next array and its Today, into an Android Parcel and rebuilds it from
 * one. Each nullable object is preceded by an int marker, -1 for null and 1 for present, and the
 * array is preceded by its length or -1. readWeather consumes values in exactly the order
 * writeWeather produced them: the next array first, then today. Because this class shares
 * Weather's package, it reads and sets the fields directly rather than through
 * Weather$$PackageHelper.
 */
package com.torverex.skylinewebcams.models.ws.objs;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Weather$$Parcelable implements Parcelable, ParcelWrapper<com.torverex.skylinewebcams.models.ws.objs.Weather> {
    private com.torverex.skylinewebcams.models.ws.objs.Weather weather;

    /**
     * Android looks up this field by the exact name CREATOR to rebuild wrappers from a Parcel.
     */
    public static final Creator$$5 CREATOR = new Creator$$5();

    public Weather$$Parcelable(Parcel parcel) {
        // Reads the outer marker from writeToParcel; -1 gives a null weather without consuming
        // anything more.
        weather = parcel.readInt() == -1 ? null : readWeather(parcel);

    }

    public static final class Creator$$5 implements Parcelable.Creator<Weather$$Parcelable> {
        @Override
        public Weather$$Parcelable createFromParcel(Parcel parcel) {
            return new Weather$$Parcelable(parcel);
        }

        @Override
        public Weather$$Parcelable[] newArray(int size) {
            return new Weather$$Parcelable[size];
        }
    }

    private com.torverex.skylinewebcams.models.ws.objs.Weather readWeather(Parcel parcel) {
        com.torverex.skylinewebcams.models.ws.objs.Weather weather = new com.torverex.skylinewebcams.models.ws.objs.Weather();

        Next[] next;
        // A length of -1 leaves next null, while 0 gives an empty array. For example, 2, 1, four
        // strings, then -1 yield an array of two whose second slot is null.
        int size = parcel.readInt();
        if (size < 0) {
            next = null;
        } else {
            next = new Next[size];
            for (int index = 0; index < size; ++index) {
                next[index] = (parcel.readInt() == -1) ? null : readNext(parcel);
            }
        }
        weather.next = next;
        // today is read after the array because writeWeather writes it last.
        weather.today = (parcel.readInt() == -1) ? null : readToday(parcel);
        return weather;
    }

    private Next readNext(Parcel parcel) {
        Next next = new Next();
        next.unity = parcel.readString();
        next.temperatureMin = parcel.readString();
        next.temperatureMax = parcel.readString();
        next.weatherCode = parcel.readString();
        return next;
    }

    private Today readToday(Parcel parcel) {
        Today today = new Today();
        today.temperatureUnity = parcel.readString();
        today.wind = parcel.readString();
        // umidity is an int and temperature a double, so these reads must use readInt and
        // readDouble at the same positions where writeToday uses writeInt and writeDouble; a
        // mismatched type shifts every later value.
        today.umidity = parcel.readInt();
        today.weatherCode = parcel.readString();
        today.temperature = parcel.readDouble();
        return today;
    }


    private void writeWeather(com.torverex.skylinewebcams.models.ws.objs.Weather weather, Parcel parcel, int flags) {
        if (weather.next != null) {
            // The length goes first so readWeather can size the array before reading its elements.
            parcel.writeInt(weather.next.length);
            for (Next next : weather.next) {
                if (next == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeNext(next, parcel, flags);
                }
            }
        } else {
            parcel.writeInt(-1);
        }
        // Writes today's own marker, which readWeather checks before calling readToday.
        if (weather.today == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeToday(weather.today, parcel, flags);
        }
    }

    private void writeNext(Next next, Parcel parcel, int flags) {
        parcel.writeString(next.unity);
        parcel.writeString(next.temperatureMin);
        parcel.writeString(next.temperatureMax);
        parcel.writeString(next.weatherCode);
    }

    private void writeToday(Today today, Parcel parcel, int flags) {
        parcel.writeString(today.temperatureUnity);
        parcel.writeString(today.wind);
        parcel.writeInt(today.umidity);
        parcel.writeString(today.weatherCode);
        parcel.writeDouble(today.temperature);
    }

    public Weather$$Parcelable(com.torverex.skylinewebcams.models.ws.objs.Weather weather) {
        // Holds the given Weather by reference for later writing.
        this.weather = weather;
    }

    @Override
    public com.torverex.skylinewebcams.models.ws.objs.Weather getParcel() {
        return weather;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (weather == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeWeather(weather, parcel, flags);
        }
    }
}
