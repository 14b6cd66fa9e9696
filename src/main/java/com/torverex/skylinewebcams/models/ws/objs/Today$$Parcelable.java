/*
 * Carries a Today through an Android Parcel. writeToParcel writes a presence marker, then the
 * unity text, wind, umidity, weather code and temperature. The Parcel constructor, reached via
 * CREATOR, reads them back in that sequence. A null Today is sent as -1 alone and returns as null
 * from getParcel.
 */
package com.torverex.skylinewebcams.models.ws.objs;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Today$$Parcelable
    implements Parcelable, ParcelWrapper<Today>
{
    public final static Today$$Parcelable.Creator$$4 CREATOR = new Today$$Parcelable.Creator$$4();

    private Today today$$3;

    public Today$$Parcelable(Parcel parcel$$3) {
        // Any marker other than -1 means a Today follows.
        this.today$$3 = ((parcel$$3 .readInt() == -1)?null:readcom_torverex_skylinewebcams_models_ws_objs_Today(parcel$$3));
    }

    public Today$$Parcelable(Today today$$4) {
        this.today$$3 = today$$4;
    }

    public void writeToParcel(Parcel parcel$$4, int flags) {
        if (today$$3 == null) {
            parcel$$4 .writeInt(-1);
        } else {
            parcel$$4 .writeInt(1);
            writecom_torverex_skylinewebcams_models_ws_objs_Today(today$$3, parcel$$4, flags);
        }
    }

    /**
     * The mixed types make the order strict: umidity is read as an int and temperature as a
     * double, so reading out of step with the write helper would take bytes meant for another
     * field.
     */
    private Today readcom_torverex_skylinewebcams_models_ws_objs_Today(Parcel parcel$$2) {
        Today today$$0 = new Today();
        today$$0 .temperatureUnity = ((String) parcel$$2 .readString());
        today$$0 .wind = ((String) parcel$$2 .readString());
        today$$0 .umidity = parcel$$2 .readInt();
        today$$0 .weatherCode = ((String) parcel$$2 .readString());
        today$$0 .temperature = parcel$$2 .readDouble();
        return today$$0;
    }

    private void writecom_torverex_skylinewebcams_models_ws_objs_Today(Today today$$1, Parcel parcel$$1, int flags$$0) {
        parcel$$1 .writeString(today$$1 .temperatureUnity);
        parcel$$1 .writeString(today$$1 .wind);
        parcel$$1 .writeInt(today$$1 .umidity);
        parcel$$1 .writeString(today$$1 .weatherCode);
        // The double is written last here and read last by the reader, keeping both sides in step.
        parcel$$1 .writeDouble(today$$1 .temperature);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Today getParcel() {
        return today$$3;
    }

    public static final class Creator$$4
        implements Creator<Today$$Parcelable>
    {


        public Today$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new Today$$Parcelable(parcel$$0);
        }

        public Today$$Parcelable[] newArray(int size) {
            return new Today$$Parcelable[size] ;
        }

    }

}
