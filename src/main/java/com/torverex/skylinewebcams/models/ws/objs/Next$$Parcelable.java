/*
 * Moves a Next through an Android Parcel. writeToParcel writes a presence marker and then four
 * strings, and the Parcel constructor, reached through CREATOR, reads them back in that order. A
 * null Next is sent as the marker -1 alone and restored as null, which getParcel then returns.
 */
package com.torverex.skylinewebcams.models.ws.objs;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Next$$Parcelable
    implements Parcelable, ParcelWrapper<Next>
{
    public final static Next$$Parcelable.Creator$$2 CREATOR = new Next$$Parcelable.Creator$$2();

    private Next next$$3;

    public Next$$Parcelable(Parcel parcel$$3) {
        // Only -1 means absent; 1 or any other int leads to reading all four strings.
        this.next$$3 = ((parcel$$3 .readInt() == -1)?null:readcom_torverex_skylinewebcams_models_ws_objs_Next(parcel$$3));
    }

    public Next$$Parcelable(Next next$$4) {
        this.next$$3 = next$$4;
    }

    public void writeToParcel(Parcel parcel$$4, int flags) {
        if (next$$3 == null) {
            parcel$$4 .writeInt(-1);
        } else {
            parcel$$4 .writeInt(1);
            writecom_torverex_skylinewebcams_models_ws_objs_Next(next$$3, parcel$$4, flags);
        }
    }

    /**
     * Fields are read as unity, temperatureMin, temperatureMax, weatherCode, the same order the
     * write helper uses, so a change on one side needs the same change on the other.
     */
    private Next readcom_torverex_skylinewebcams_models_ws_objs_Next(Parcel parcel$$2) {
        Next next$$0 = new Next();
        next$$0 .unity = ((String) parcel$$2 .readString());
        next$$0 .temperatureMin = ((String) parcel$$2 .readString());
        next$$0 .temperatureMax = ((String) parcel$$2 .readString());
        next$$0 .weatherCode = ((String) parcel$$2 .readString());
        return next$$0;
    }

    private void writecom_torverex_skylinewebcams_models_ws_objs_Next(Next next$$1, Parcel parcel$$1, int flags$$0) {
        parcel$$1 .writeString(next$$1 .unity);
        parcel$$1 .writeString(next$$1 .temperatureMin);
        parcel$$1 .writeString(next$$1 .temperatureMax);
        parcel$$1 .writeString(next$$1 .weatherCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Next getParcel() {
        return next$$3;
    }

    public static final class Creator$$2
        implements Creator<Next$$Parcelable>
    {


        public Next$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new Next$$Parcelable(parcel$$0);
        }

        public Next$$Parcelable[] newArray(int size) {
            // newArray only allocates; its slots start out null.
            return new Next$$Parcelable[size] ;
        }

    }

}
