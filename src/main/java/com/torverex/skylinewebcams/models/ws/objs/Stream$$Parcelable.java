/*
 * Sends a Stream through an Android Parcel. writeToParcel writes a presence marker, then height,
 * width, an audio flag and the URL key. The Parcel constructor, via CREATOR, reads them in that
 * order. A null Stream becomes the marker -1 alone and returns as null from getParcel.
 */
package com.torverex.skylinewebcams.models.ws.objs;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Stream$$Parcelable
    implements Parcelable, ParcelWrapper<Stream>
{
    public final static Stream$$Parcelable.Creator$$3 CREATOR = new Stream$$Parcelable.Creator$$3();

    private Stream stream$$3;

    public Stream$$Parcelable(Parcel parcel$$3) {
        // Only -1 counts as absent; any other marker makes the reader consume all four fields.
        this.stream$$3 = ((parcel$$3 .readInt() == -1)?null:readcom_torverex_skylinewebcams_models_ws_objs_Stream(parcel$$3));
    }

    public Stream$$Parcelable(Stream stream$$4) {
        this.stream$$3 = stream$$4;
    }

    public void writeToParcel(Parcel parcel$$4, int flags) {
        if (stream$$3 == null) {
            parcel$$4 .writeInt(-1);
        } else {
            parcel$$4 .writeInt(1);
            writecom_torverex_skylinewebcams_models_ws_objs_Stream(stream$$3, parcel$$4, flags);
        }
    }

    /**
     * Height comes before width here and in the write helper, and keeping both orders equal stops
     * the two sizes from swapping.
     */
    private Stream readcom_torverex_skylinewebcams_models_ws_objs_Stream(Parcel parcel$$2) {
        Stream stream$$0 = new Stream();
        stream$$0 .height = parcel$$2 .readInt();
        stream$$0 .width = parcel$$2 .readInt();
        // The boolean travels as an int, written as 1 for true and 0 for false. On read only 1
        // gives true, so any other value reads as false.
        stream$$0 .withAudio = (parcel$$2 .readInt() == 1);
        stream$$0 .urlKey = ((String) parcel$$2 .readString());
        return stream$$0;
    }

    private void writecom_torverex_skylinewebcams_models_ws_objs_Stream(Stream stream$$1, Parcel parcel$$1, int flags$$0) {
        parcel$$1 .writeInt(stream$$1 .height);
        parcel$$1 .writeInt(stream$$1 .width);
        parcel$$1 .writeInt(((stream$$1 .withAudio)?1:0));
        parcel$$1 .writeString(stream$$1 .urlKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Stream getParcel() {
        return stream$$3;
    }

    public static final class Creator$$3
        implements Creator<Stream$$Parcelable>
    {


        public Stream$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new Stream$$Parcelable(parcel$$0);
        }

        public Stream$$Parcelable[] newArray(int size) {
            return new Stream$$Parcelable[size] ;
        }

    }

}
