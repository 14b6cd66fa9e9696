/*
 * Moves a WSWebcamsENV into and out of an Android Parcel, including its list of webcams, each
 * webcam's fields and each webcam's nested Stream. writeToParcel and the Parcel constructor mirror
 * each other. Every nullable object is preceded by an int marker, -1 for null and 1 for present,
 * and the list is preceded by its size or -1. The reader must therefore consume values in exactly
 * the order the writer produced them. The Creator rebuilds a wrapper from a parcel, and getParcel
 * hands back the wrapped model.
 */
package com.torverex.skylinewebcams.models.ws.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.torverex.skylinewebcams.models.ws.WSWebcam;
import com.torverex.skylinewebcams.models.ws.WSWebcam$$PackageHelper;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class WSWebcamsENV$$Parcelable implements Parcelable, ParcelWrapper<com.torverex.skylinewebcams.models.ws.objs.WSWebcamsENV> {
    /**
     * The wrapped model; it may be null, which is written as a lone -1 marker and nothing more.
     */
    private com.torverex.skylinewebcams.models.ws.objs.WSWebcamsENV wSWebcamsENV;

    /**
     * Android looks this static field up by the name CREATOR when unmarshalling, so without it the
     * wrapper could not be read back from a Parcel.
     */
    public static final Creator$$6 CREATOR = new Creator$$6();

    public WSWebcamsENV$$Parcelable(Parcel parcel) {
        // Consumes the leading marker written by writeToParcel: -1 yields a null model without
        // reading further, and any other value means a model follows.
        wSWebcamsENV = parcel.readInt() == -1 ? null : readWSWebcamsENV(parcel);
    }

    public static final class Creator$$6 implements Parcelable.Creator<WSWebcamsENV$$Parcelable> {
        @Override
        public WSWebcamsENV$$Parcelable createFromParcel(Parcel parcel) {
            return new WSWebcamsENV$$Parcelable(parcel);
        }

        @Override
        public WSWebcamsENV$$Parcelable[] newArray(int size) {
            // Used by Parcel when reading typed arrays of this wrapper; every slot starts out
            // null.
            return new WSWebcamsENV$$Parcelable[size];
        }
    }

    private com.torverex.skylinewebcams.models.ws.objs.WSWebcamsENV readWSWebcamsENV(Parcel parcel) {
        com.torverex.skylinewebcams.models.ws.objs.WSWebcamsENV wsWebcamsENV = new com.torverex.skylinewebcams.models.ws.objs.WSWebcamsENV();

        // A size of -1 leaves the list null, while 0 gives an empty list, so the two cases stay
        // apart. For example, the ints 2, 1, a webcam's fields, then -1 rebuild a two-element list
        // whose second entry is null.
        int size = parcel.readInt();
        ArrayList<WSWebcam> webcams = null;
        if (size >= 0) {
            webcams = new ArrayList<WSWebcam>();
            for (int index = 0; index < size; ++index) {
                webcams.add((parcel.readInt() == -1) ? null : readWSWebcam(parcel));
            }
        }
        wsWebcamsENV.webcams = webcams;
        return wsWebcamsENV;
    }

    // WSWebcam lives in another package, so its fields are reached through the package helper
    private WSWebcam readWSWebcam(Parcel parcel) {
        WSWebcam wSWebcam = new WSWebcam();

        // Reads must follow exactly the field order of writeWSWebcam; swapping two lines shifts
        // every later value.
        WSWebcam$$PackageHelper.accessWSWebcam$FS$region(wSWebcam, parcel.readString());
        WSWebcam$$PackageHelper.accessWSWebcam$FS$id(wSWebcam, parcel.readString());
        // Booleans travel as ints, and only 1 reads back as true.
        WSWebcam$$PackageHelper.accessWSWebcam$FS$isWorldHeritage(wSWebcam, parcel.readInt() == 1);
        // The stream is the only nested object among the webcam fields, so it carries its own -1/1
        // marker ahead of its four values.
        WSWebcam$$PackageHelper.accessWSWebcam$FS$stream(wSWebcam, (parcel.readInt() == -1) ? null : readStream(parcel));
        WSWebcam$$PackageHelper.accessWSWebcam$FS$isWorldWonder(wSWebcam, parcel.readInt() == 1);
        WSWebcam$$PackageHelper.accessWSWebcam$FS$isNew(wSWebcam, parcel.readInt() == 1);
        WSWebcam$$PackageHelper.accessWSWebcam$FS$isFavorite(wSWebcam, parcel.readInt() == 1);
        WSWebcam$$PackageHelper.accessWSWebcam$FS$name(wSWebcam, parcel.readString());
        WSWebcam$$PackageHelper.accessWSWebcam$FS$shareUrl(wSWebcam, parcel.readString());
        WSWebcam$$PackageHelper.accessWSWebcam$FS$thumbUrl(wSWebcam, parcel.readString());
        WSWebcam$$PackageHelper.accessWSWebcam$FS$country(wSWebcam, parcel.readString());
        WSWebcam$$PackageHelper.accessWSWebcam$FS$top(wSWebcam, parcel.readInt());
        return wSWebcam;
    }

    /**
     * Stream is in this same package, so its fields are set directly; the four reads follow
     * writeStream's order of height, width, withAudio, urlKey.
     */
    private Stream readStream(Parcel parcel) {
        Stream stream = new Stream();
        stream.height = parcel.readInt();
        stream.width = parcel.readInt();
        stream.withAudio = parcel.readInt() == 1;
        stream.urlKey = parcel.readString();
        return stream;
    }


    private void writeWSWebcamsENV(com.torverex.skylinewebcams.models.ws.objs.WSWebcamsENV wsWebcamsENV, Parcel parcel, int flags) {
        if (wsWebcamsENV.webcams != null) {
            // The size goes first so the reader knows how many marker-plus-webcam entries to
            // consume.
            parcel.writeInt(wsWebcamsENV.webcams.size());
            for (WSWebcam webcam : wsWebcamsENV.webcams) {
                if (webcam == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeWSWebcam(webcam, parcel, flags);
                }
            }
        } else {
            // Writing -1 in place of a size distinguishes a null list from an empty one, which
            // writes 0.
            parcel.writeInt(-1);
        }
    }

    private void writeWSWebcam(WSWebcam webcam, Parcel parcel, int flags) {
        parcel.writeString(WSWebcam$$PackageHelper.accessWSWebcam$FG$region(webcam));
        parcel.writeString(WSWebcam$$PackageHelper.accessWSWebcam$FG$id(webcam));
        parcel.writeInt(WSWebcam$$PackageHelper.accessWSWebcam$FG$isWorldHeritage(webcam) ? 1 : 0);
        // Produces the nested marker that readWSWebcam expects: -1 when there is no stream,
        // otherwise 1 followed by writeStream's four values.
        if (WSWebcam$$PackageHelper.accessWSWebcam$FG$stream(webcam) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeStream(WSWebcam$$PackageHelper.accessWSWebcam$FG$stream(webcam), parcel, flags);
        }
        parcel.writeInt(WSWebcam$$PackageHelper.accessWSWebcam$FG$isWorldWonder(webcam) ? 1 : 0);
        parcel.writeInt(WSWebcam$$PackageHelper.accessWSWebcam$FG$isNew(webcam) ? 1 : 0);
        parcel.writeInt(WSWebcam$$PackageHelper.accessWSWebcam$FG$isFavorite(webcam) ? 1 : 0);
        parcel.writeString(WSWebcam$$PackageHelper.accessWSWebcam$FG$name(webcam));
        parcel.writeString(WSWebcam$$PackageHelper.accessWSWebcam$FG$shareUrl(webcam));
        parcel.writeString(WSWebcam$$PackageHelper.accessWSWebcam$FG$thumbUrl(webcam));
        parcel.writeString(WSWebcam$$PackageHelper.accessWSWebcam$FG$country(webcam));
        parcel.writeInt(WSWebcam$$PackageHelper.accessWSWebcam$FG$top(webcam));
    }

    private void writeStream(Stream stream, Parcel parcel, int flags) {
        // These writes must stay in the same order and use the same types as readStream; withAudio
        // is written as 1 or 0.
        parcel.writeInt(stream.height);
        parcel.writeInt(stream.width);
        parcel.writeInt(stream.withAudio ? 1 : 0);
        parcel.writeString(stream.urlKey);
    }

    /**
     * Wraps a model for writing; it is held by reference, and getParcel returns that same object.
     */
    public WSWebcamsENV$$Parcelable(com.torverex.skylinewebcams.models.ws.objs.WSWebcamsENV wSWebcamsENV) {
        this.wSWebcamsENV = wSWebcamsENV;
    }

    @Override
    public com.torverex.skylinewebcams.models.ws.objs.WSWebcamsENV getParcel() {
        return wSWebcamsENV;
    }

    @Override
    public int describeContents() {
        // 0 declares that the payload contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This outer marker is the first value the Parcel constructor reads.
        if (wSWebcamsENV == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeWSWebcamsENV(wSWebcamsENV, parcel, flags);
        }
    }
}
