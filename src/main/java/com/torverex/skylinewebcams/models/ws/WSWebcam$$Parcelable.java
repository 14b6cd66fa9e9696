/*
 * Wraps one WSWebcam so Parceler's ParcelWrapper can pass it through an Android Parcel. It copies
 * webcam fields through WSWebcam$$PackageHelper and nested Stream fields through
 * Stream$$PackageHelper. writeToParcel writes a presence int, -1 for null and 1 otherwise,
 * followed by the fields. The Parcel constructor reads that int and, unless it is -1, rebuilds a
 * new WSWebcam with readWSWebcam. A Parcel is an untyped sequence, so every read must follow the
 * write order field by field.
 */
package com.torverex.skylinewebcams.models.ws;

import android.os.Parcel;
import android.os.Parcelable;

import com.torverex.skylinewebcams.models.ws.objs.Stream;
import com.torverex.skylinewebcams.models.ws.objs.Stream$$PackageHelper;

import org.parceler.ParcelWrapper;

public class WSWebcam$$Parcelable
    implements Parcelable, ParcelWrapper<WSWebcam>
{

    /**
     * The wrapped webcam; when it is null, only the -1 marker is written.
     */
    private WSWebcam wsWebcam;

    /**
     * Android locates this by the name CREATOR to rebuild wrappers from a Parcel.
     */
    public static final Creator$$7 CREATOR = new Creator$$7();

    public static final class Creator$$7 implements Parcelable.Creator<WSWebcam$$Parcelable> {
        public WSWebcam$$Parcelable createFromParcel(Parcel parcel) {
            return new WSWebcam$$Parcelable(parcel);
        }

        public WSWebcam$$Parcelable[] newArray(int size) {
            return new WSWebcam$$Parcelable[size];
        }
    }

    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public WSWebcam getParcel() {
        return wsWebcam;
    }

    public WSWebcam$$Parcelable(WSWebcam wSWebcam) {
        wsWebcam = wSWebcam;
    }

    public WSWebcam$$Parcelable(Parcel parcel) {
        WSWebcam wSWebcam;
        // -1 marks a null webcam; any other value, normally the 1 from writeToParcel, means fields
        // follow.
        if (parcel.readInt() == -1) {
            wSWebcam = null;
        } else {
            wSWebcam = readWSWebcam(parcel);
        }
        wsWebcam = wSWebcam;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        if (wsWebcam == null) {
            parcel.writeInt(-1);
            return;
        }
        // Tells the reading constructor to call readWSWebcam.
        parcel.writeInt(1);
        writeWSWebcam(wsWebcam, parcel, flags);
    }

    private Stream readStream(Parcel parcel) {
        Stream stream = new Stream();
        // The order height, width, withAudio, urlKey must stay identical to writeStream.
        Stream$$PackageHelper.accessStream$FS$height(stream, parcel.readInt());
        Stream$$PackageHelper.accessStream$FS$width(stream, parcel.readInt());
        // Booleans travel as ints: 1 reads true and any other value false, matching the 1 or 0
        // that writeStream writes.
        Stream$$PackageHelper.accessStream$FS$withAudio(stream, parcel.readInt() == 1);
        Stream$$PackageHelper.accessStream$FS$urlKey(stream, parcel.readString());
        return stream;
    }

    private WSWebcam readWSWebcam(Parcel parcel) {
        Stream stream;
        // A fresh instance, so the result is a different object than the one written, though
        // equals still matches by id.
        WSWebcam wSWebcam = new WSWebcam();
        WSWebcam$$PackageHelper.accessWSWebcam$FS$region(wSWebcam, parcel.readString());
        WSWebcam$$PackageHelper.accessWSWebcam$FS$id(wSWebcam, parcel.readString());
        WSWebcam$$PackageHelper.accessWSWebcam$FS$isWorldHeritage(wSWebcam, parcel.readInt() == 1);
        // Nested presence flag: -1 leaves stream null; otherwise the four Stream values follow at
        // this spot.
        if (parcel.readInt() == -1) {
            stream = null;
        } else {
            stream = readStream(parcel);
        }
        WSWebcam$$PackageHelper.accessWSWebcam$FS$stream(wSWebcam, stream);
        WSWebcam$$PackageHelper.accessWSWebcam$FS$isWorldWonder(wSWebcam, parcel.readInt() == 1);
        WSWebcam$$PackageHelper.accessWSWebcam$FS$isNew(wSWebcam, parcel.readInt() == 1);
        WSWebcam$$PackageHelper.accessWSWebcam$FS$isFavorite(wSWebcam, parcel.readInt() == 1);
        WSWebcam$$PackageHelper.accessWSWebcam$FS$name(wSWebcam, parcel.readString());
        WSWebcam$$PackageHelper.accessWSWebcam$FS$shareUrl(wSWebcam, parcel.readString());
        WSWebcam$$PackageHelper.accessWSWebcam$FS$thumbUrl(wSWebcam, parcel.readString());
        WSWebcam$$PackageHelper.accessWSWebcam$FS$country(wSWebcam, parcel.readString());
        // The last value read. A new field needs its read here and its write at the same position
        // in writeWSWebcam.
        WSWebcam$$PackageHelper.accessWSWebcam$FS$top(wSWebcam, parcel.readInt());
        return wSWebcam;
    }

    private void writeStream(Stream stream, Parcel parcel, int flags) {
        parcel.writeInt(Stream$$PackageHelper.accessStream$FG$height(stream));
        parcel.writeInt(Stream$$PackageHelper.accessStream$FG$width(stream));
        // Encodes withAudio as 1 or 0 for the == 1 test in readStream.
        parcel.writeInt(Stream$$PackageHelper.accessStream$FG$withAudio(stream) ? 1 : 0);
        parcel.writeString(Stream$$PackageHelper.accessStream$FG$urlKey(stream));
    }

    /**
     * Writes region, id, isWorldHeritage, the flagged stream, three more booleans, four strings
     * and top, in that order. For example, a webcam without a stream writes -1 where its four
     * stream values would go.
     */
    private void writeWSWebcam(WSWebcam wSWebcam, Parcel parcel, int flags) {
        parcel.writeString(WSWebcam$$PackageHelper.accessWSWebcam$FG$region(wSWebcam));
        parcel.writeString(WSWebcam$$PackageHelper.accessWSWebcam$FG$id(wSWebcam));
        parcel.writeInt(WSWebcam$$PackageHelper.accessWSWebcam$FG$isWorldHeritage(wSWebcam) ? 1 : 0);
        // The helper only returns the field, so reading the stream twice here returns the same
        // value both times.
        if (WSWebcam$$PackageHelper.accessWSWebcam$FG$stream(wSWebcam) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeStream(WSWebcam$$PackageHelper.accessWSWebcam$FG$stream(wSWebcam), parcel, flags);
        }
        parcel.writeInt(WSWebcam$$PackageHelper.accessWSWebcam$FG$isWorldWonder(wSWebcam) ? 1 : 0);
        parcel.writeInt(WSWebcam$$PackageHelper.accessWSWebcam$FG$isNew(wSWebcam) ? 1 : 0);
        parcel.writeInt(WSWebcam$$PackageHelper.accessWSWebcam$FG$isFavorite(wSWebcam) ? 1 : 0);
        parcel.writeString(WSWebcam$$PackageHelper.accessWSWebcam$FG$name(wSWebcam));
        parcel.writeString(WSWebcam$$PackageHelper.accessWSWebcam$FG$shareUrl(wSWebcam));
        parcel.writeString(WSWebcam$$PackageHelper.accessWSWebcam$FG$thumbUrl(wSWebcam));
        parcel.writeString(WSWebcam$$PackageHelper.accessWSWebcam$FG$country(wSWebcam));
        parcel.writeInt(WSWebcam$$PackageHelper.accessWSWebcam$FG$top(wSWebcam));
    }
}
