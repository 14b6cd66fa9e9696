/*
 * Wraps an InternalAd so it can travel in an Android Parcel. writeToParcel writes a presence
 * marker and then the three strings. The Parcel constructor, reached through CREATOR, reads them
 * back in the same order. A null ad is written as the marker -1 alone and comes back as null, and
 * getParcel hands the unwrapped ad back to callers.
 */
package com.torverex.skylinewebcams.models.ws.objs;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class InternalAd$$Parcelable
    implements Parcelable, ParcelWrapper<InternalAd>
{
    public final static InternalAd$$Parcelable.Creator$$0 CREATOR = new InternalAd$$Parcelable.Creator$$0();

    private InternalAd ad$$3;

    public InternalAd$$Parcelable(Parcel parcel$$3) {
        // Any marker other than -1 counts as present, so the field reads must follow it in exactly
        // the order the write helper used.
        this.ad$$3 = ((parcel$$3 .readInt() == -1)?null:readcom_torverex_skylinewebcams_models_ws_objs_InternalAd(parcel$$3));
    }

    public InternalAd$$Parcelable(InternalAd ad$$4) {
        this.ad$$3 = ad$$4;
    }

    public void writeToParcel(Parcel parcel$$4, int flags) {
        if (ad$$3 == null) {
            parcel$$4 .writeInt(-1);
        } else {
            parcel$$4 .writeInt(1);
            writecom_torverex_skylinewebcams_models_ws_objs_InternalAd(ad$$3, parcel$$4, flags);
        }
    }

    /**
     * The order imageUrl, label, url must mirror the write helper; swapping one side would shift
     * each value into the wrong field.
     */
    private InternalAd readcom_torverex_skylinewebcams_models_ws_objs_InternalAd(Parcel parcel$$2) {
        InternalAd internalad$$0 = new InternalAd();
        internalad$$0 .imageUrl = ((String) parcel$$2 .readString());
        internalad$$0 .label = ((String) parcel$$2 .readString());
        internalad$$0 .url = ((String) parcel$$2 .readString());
        return internalad$$0;
    }

    private void writecom_torverex_skylinewebcams_models_ws_objs_InternalAd(InternalAd internalad$$1, Parcel parcel$$1, int flags$$0) {
        parcel$$1 .writeString(internalad$$1 .imageUrl);
        parcel$$1 .writeString(internalad$$1 .label);
        parcel$$1 .writeString(internalad$$1 .url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public InternalAd getParcel() {
        return ad$$3;
    }

    public static final class Creator$$0
        implements Creator<InternalAd$$Parcelable>
    {


        public InternalAd$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new InternalAd$$Parcelable(parcel$$0);
        }

        public InternalAd$$Parcelable[] newArray(int size) {
            // newArray only allocates the array, and every slot starts out null.
            return new InternalAd$$Parcelable[size] ;
        }

    }

}
