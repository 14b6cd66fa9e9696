/*
 * Flattens a WSWebcamDetails and everything it holds (map position, weather with its forecast
 * array and today's reading, two InternalAd objects and a timelapse Stream) into an Android
 * Parcel, and rebuilds it from one. writeToParcel walks the object through writeWSWebcamDetails
 * and one write helper per nested type. The Parcel constructor walks the same fields in the same
 * order through the matching read helpers, so the two paths define one fixed layout. Each nullable
 * object or array is preceded by an int marker: -1 for null, otherwise 1 or the array length.
 */
package com.torverex.skylinewebcams.models.ws;

import android.os.Parcel;
import android.os.Parcelable;

import com.torverex.skylinewebcams.models.ws.objs.InternalAd;
import com.torverex.skylinewebcams.models.ws.objs.InternalAd$$PackageHelper;
import com.torverex.skylinewebcams.models.ws.objs.MapInfo;
import com.torverex.skylinewebcams.models.ws.objs.Next;
import com.torverex.skylinewebcams.models.ws.objs.Stream;
import com.torverex.skylinewebcams.models.ws.objs.Stream$$PackageHelper;
import com.torverex.skylinewebcams.models.ws.objs.Today;
import com.torverex.skylinewebcams.models.ws.objs.Today$$PackageHelper;
import com.torverex.skylinewebcams.models.ws.objs.Weather;
import com.torverex.skylinewebcams.models.ws.objs.Weather$$PackageHelper;

import org.parceler.ParcelWrapper;

/**
 * Being a Parcelable lets Android write it into a Parcel, and being a ParcelWrapper lets callers
 * take the wrapped model back out through getParcel.
 */
public class WSWebcamDetails$$Parcelable
    implements Parcelable, ParcelWrapper<com.torverex.skylinewebcams.models.ws.WSWebcamDetails>
{

    /**
     * The wrapped model; it may be null, and writeToParcel then writes nothing but a single -1.
     */
    private com.torverex.skylinewebcams.models.ws.WSWebcamDetails webcamDetails;

    /**
     * Stores the reference as given, so changes made to that object before writing show up in the
     * Parcel.
     */
    public WSWebcamDetails$$Parcelable(com.torverex.skylinewebcams.models.ws.WSWebcamDetails webcamDetails$$2) {
        webcamDetails = webcamDetails$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // This leading marker is what the Parcel constructor checks first; without it a null model
        // could not be told apart from a present one.
        if (webcamDetails == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(1);
            writeWSWebcamDetails(webcamDetails, parcel$$0, flags);
        }
    }

    /**
     * Writes fields in exactly the order readWSWebcamDetails reads them: id, nearbyIds, sharedUrl,
     * mapInfo, description, isFavorite, name, weather, leftAd, timelapseStream, rightAd.
     * Reordering or adding a field here without the same change there shifts every later read onto
     * the wrong data.
     */
    private void writeWSWebcamDetails(com.torverex.skylinewebcams.models.ws.WSWebcamDetails webcamDetails$$1, Parcel parcel$$1, int flags) {
        parcel$$1.writeString(webcamDetails$$1.id);
        if (webcamDetails$$1.nearbyIds == null) {
            parcel$$1.writeInt(-1);
        } else {
            // Writes the length and then each string. For example, two ids write 2 followed by
            // both strings, while a null array writes -1 and no strings, which keeps null distinct
            // from an empty array (0).
            parcel$$1.writeInt(webcamDetails$$1.nearbyIds.length);
            for (int i$$2 = 0; i$$2 < webcamDetails$$1.nearbyIds.length; i$$2++) {
                parcel$$1.writeString(webcamDetails$$1.nearbyIds[i$$2]);
            }
        }
        parcel$$1.writeString(webcamDetails$$1.sharedUrl);
        if (webcamDetails$$1.mapInfo == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(1);
            writeMapInfo(webcamDetails$$1.mapInfo, parcel$$1, flags);
        }
        parcel$$1.writeString(webcamDetails$$1.description);
        // The boolean travels as 1 or 0, and readWSWebcamDetails turns it back with == 1.
        parcel$$1.writeInt(webcamDetails$$1.isFavorite ? 1 : 0);
        parcel$$1.writeString(webcamDetails$$1.name);
        if (webcamDetails$$1.weather == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(1);
            writeWeather(webcamDetails$$1.weather, parcel$$1, flags);
        }
        if (webcamDetails$$1.leftAd == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(1);
            writeInternalAd(webcamDetails$$1.leftAd, parcel$$1, flags);
        }
        if (webcamDetails$$1.timelapseStream == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(1);
            writeStream(webcamDetails$$1.timelapseStream, parcel$$1, flags);
        }
        if (webcamDetails$$1.rightAd == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(1);
            writeInternalAd(webcamDetails$$1.rightAd, parcel$$1, flags);
        }
    }

    /**
     * Longitude goes before latitude, and readMapInfo reads in that same order; swapping only one
     * side would swap the coordinates.
     */
    private void writeMapInfo(MapInfo mapInfo$$0, Parcel parcel$$2, int flags) {
        parcel$$2.writeDouble(mapInfo$$0.longitude);
        parcel$$2.writeDouble(mapInfo$$0.latitude);
    }

    /**
     * Weather's fields are reached through Weather$$PackageHelper accessors rather than directly.
     * The forecast array is written as its length, then a null marker and body for each element,
     * so null entries inside the array survive the round trip. The today object follows it.
     */
    private void writeWeather(Weather weather$$0, Parcel parcel$$3, int flags) {
        if (Weather$$PackageHelper.accessWeather$FG$next(weather$$0) == null) {
            parcel$$3.writeInt(-1);
        } else {
            parcel$$3.writeInt(Weather$$PackageHelper.accessWeather$FG$next(weather$$0) .length);
            for (int i$$3 = 0; i$$3 < Weather$$PackageHelper.accessWeather$FG$next(weather$$0).length; i$$3++) {
                // Each array slot has its own marker, so an array such as [next, null] writes 2,
                // then 1 with the body, then -1.
                if (Weather$$PackageHelper.accessWeather$FG$next(weather$$0)[i$$3] == null) {
                    parcel$$3.writeInt(-1);
                } else {
                    parcel$$3.writeInt(1);
                    writeNext(Weather$$PackageHelper.accessWeather$FG$next(weather$$0)[i$$3], parcel$$3, flags);
                }
            }
        }
        if (Weather$$PackageHelper.accessWeather$FG$today(weather$$0) == null) {
            parcel$$3.writeInt(-1);
        } else {
            parcel$$3.writeInt(1);
            writeToday(Weather$$PackageHelper.accessWeather$FG$today(weather$$0), parcel$$3, flags);
        }
    }

    /**
     * Four strings in a fixed order that readNext repeats.
     */
    private void writeNext(Next next$$0, Parcel parcel$$4, int flags) {
        parcel$$4.writeString(next$$0.unity);
        parcel$$4.writeString(next$$0.temperatureMin);
        parcel$$4.writeString(next$$0.temperatureMax);
        parcel$$4.writeString(next$$0.weatherCode);
    }

    /**
     * The types are mixed, so readToday must use readInt for umidity and readDouble for
     * temperature at the same positions, or every later value is misread.
     */
    private void writeToday(Today today$$0, Parcel parcel$$5, int flags) {
        parcel$$5.writeString(Today$$PackageHelper.accessToday$FG$temperatureUnity(today$$0));
        parcel$$5.writeString(Today$$PackageHelper.accessToday$FG$wind(today$$0));
        parcel$$5.writeInt(Today$$PackageHelper.accessToday$FG$umidity(today$$0));
        parcel$$5.writeString(Today$$PackageHelper.accessToday$FG$weatherCode(today$$0));
        parcel$$5.writeDouble(Today$$PackageHelper.accessToday$FG$temperature(today$$0));
    }

    /**
     * Three strings in the order imageUrl, label, url, which readInternalAd repeats.
     */
    private void writeInternalAd(InternalAd internalAd$$0, Parcel parcel$$6, int flags) {
        parcel$$6.writeString(InternalAd$$PackageHelper.accessInternalAd$FG$imageUrl(internalAd$$0));
        parcel$$6.writeString(InternalAd$$PackageHelper.accessInternalAd$FG$label(internalAd$$0));
        parcel$$6.writeString(InternalAd$$PackageHelper.accessInternalAd$FG$url(internalAd$$0));
    }

    /**
     * withAudio is stored as 1 or 0 between the two ints and urlKey; readStream restores it with
     * == 1.
     */
    private void writeStream(Stream stream$$0, Parcel parcel$$7, int flags) {
        parcel$$7.writeInt(Stream$$PackageHelper.accessStream$FG$height(stream$$0));
        parcel$$7.writeInt(Stream$$PackageHelper.accessStream$FG$width(stream$$0));
        parcel$$7.writeInt(Stream$$PackageHelper.accessStream$FG$withAudio(stream$$0) ? 1 : 0);
        parcel$$7.writeString(Stream$$PackageHelper.accessStream$FG$urlKey(stream$$0));
    }

    @Override
    public int describeContents() {
        // Zero means the Parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public com.torverex.skylinewebcams.models.ws.WSWebcamDetails getParcel() {
        return webcamDetails;
    }

    /**
     * Android finds a Parcelable's Creator through a public static field with exactly this name,
     * so it must not be renamed.
     */
    public static final com.torverex.skylinewebcams.models.ws.WSWebcamDetails$$Parcelable.Creator$$8 CREATOR = new Creator$$8();

    public static final class Creator$$8
        implements android.os.Parcelable.Creator<com.torverex.skylinewebcams.models.ws.WSWebcamDetails$$Parcelable>
    {


        @Override
        public com.torverex.skylinewebcams.models.ws.WSWebcamDetails$$Parcelable createFromParcel(Parcel parcel$$8) {
            // All decoding happens in the Parcel constructor below.
            return new com.torverex.skylinewebcams.models.ws.WSWebcamDetails$$Parcelable(parcel$$8);
        }

        @Override
        public com.torverex.skylinewebcams.models.ws.WSWebcamDetails$$Parcelable[] newArray(int size) {
            // Slots start as null; Android fills them when it reads a typed array.
            return new com.torverex.skylinewebcams.models.ws.WSWebcamDetails$$Parcelable[size];
        }

    }

    /**
     * Reads the marker written by writeToParcel. Only -1 means null; any other value is taken as
     * "present" and the rest is decoded.
     */
    public WSWebcamDetails$$Parcelable(Parcel parcel$$9) {
        com.torverex.skylinewebcams.models.ws.WSWebcamDetails webcamDetails$$3;
        if (parcel$$9.readInt() == -1) {
            webcamDetails$$3 = null;
        } else {
            webcamDetails$$3 = readWSWebcamDetails(parcel$$9);
        }
        webcamDetails = webcamDetails$$3;
    }

    /**
     * Mirrors writeWSWebcamDetails field by field and relies on WSWebcamDetails having a
     * no-argument constructor. The fields are then set directly.
     */
    private com.torverex.skylinewebcams.models.ws.WSWebcamDetails readWSWebcamDetails(Parcel parcel$$13) {
        com.torverex.skylinewebcams.models.ws.WSWebcamDetails webcamDetails$$4 = new com.torverex.skylinewebcams.models.ws.WSWebcamDetails();
        webcamDetails$$4.id = parcel$$13.readString();
        int int$$0 = parcel$$13.readInt();
        String[] array$$0;
        // Any negative count gives null, which covers the -1 written for a null array; 0 gives an
        // empty array.
        if (int$$0 < 0) {
            array$$0 = null;
        } else {
            array$$0 = new String[int$$0];
            for (int i$$0 = 0; i$$0 < int$$0; i$$0++) {
                array$$0[i$$0] = parcel$$13.readString();
            }
        }
        webcamDetails$$4.nearbyIds = array$$0;
        webcamDetails$$4.sharedUrl = parcel$$13.readString();
        com.torverex.skylinewebcams.models.ws.objs.MapInfo mapInfo$$1;
        if (parcel$$13.readInt() == -1) {
            mapInfo$$1 = null;
        } else {
            mapInfo$$1 = readMapInfo(parcel$$13);
        }
        webcamDetails$$4.mapInfo = mapInfo$$1;
        webcamDetails$$4.description = parcel$$13.readString();
        // Only 1 yields true, matching the 1 or 0 written by writeWSWebcamDetails.
        webcamDetails$$4.isFavorite = parcel$$13.readInt() == 1;
        webcamDetails$$4.name = parcel$$13.readString();
        com.torverex.skylinewebcams.models.ws.objs.Weather weather$$1;
        if (parcel$$13.readInt() == -1) {
            weather$$1 = null;
        } else {
            weather$$1 = readWeather(parcel$$13);
        }
        webcamDetails$$4.weather = weather$$1;
        InternalAd internalAd$$1;
        if (parcel$$13.readInt() == -1) {
            internalAd$$1 = null;
        } else {
            internalAd$$1 = readInternalAd(parcel$$13);
        }
        webcamDetails$$4.leftAd = internalAd$$1;
        com.torverex.skylinewebcams.models.ws.objs.Stream stream$$1;
        if (parcel$$13.readInt() == -1) {
            stream$$1 = null;
        } else {
            stream$$1 = readStream(parcel$$13);
        }
        webcamDetails$$4.timelapseStream = stream$$1;
        InternalAd internalAd$$2;
        if (parcel$$13.readInt() == -1) {
            internalAd$$2 = null;
        } else {
            internalAd$$2 = readInternalAd(parcel$$13);
        }
        webcamDetails$$4.rightAd = internalAd$$2;
        return webcamDetails$$4;
    }

    private com.torverex.skylinewebcams.models.ws.objs.MapInfo readMapInfo(Parcel parcel$$10) {
        com.torverex.skylinewebcams.models.ws.objs.MapInfo mapInfo$$2 = new com.torverex.skylinewebcams.models.ws.objs.MapInfo();
        mapInfo$$2.longitude = parcel$$10.readDouble();
        mapInfo$$2.latitude = parcel$$10.readDouble();
        return mapInfo$$2;
    }

    /**
     * Rebuilds the forecast array slot by slot, then today. Both are stored through
     * Weather$$PackageHelper setters, the counterparts of the accessors used in writeWeather.
     */
    private com.torverex.skylinewebcams.models.ws.objs.Weather readWeather(Parcel parcel$$11) {
        com.torverex.skylinewebcams.models.ws.objs.Weather weather$$2 = new com.torverex.skylinewebcams.models.ws.objs.Weather();
        int int$$1 = parcel$$11.readInt();
        com.torverex.skylinewebcams.models.ws.objs.Next[] array$$1;
        if (int$$1 < 0) {
            array$$1 = null;
        } else {
            array$$1 = new com.torverex.skylinewebcams.models.ws.objs.Next[int$$1];
            for (int i$$1 = 0; i$$1 < int$$1; i$$1++) {
                com.torverex.skylinewebcams.models.ws.objs.Next next$$1;
                // A -1 marker leaves that slot null and consumes no body, keeping the read
                // position aligned with what writeWeather wrote.
                if (parcel$$11.readInt() == -1) {
                    next$$1 = null;
                } else {
                    next$$1 = readNext(parcel$$11);
                }
                array$$1[i$$1] = next$$1;
            }
        }
        Weather$$PackageHelper.accessWeather$FS$next(weather$$2, array$$1);
        com.torverex.skylinewebcams.models.ws.objs.Today today$$1;
        if (parcel$$11.readInt() == -1) {
            today$$1 = null;
        } else {
            today$$1 = readToday(parcel$$11);
        }
        Weather$$PackageHelper.accessWeather$FS$today(weather$$2, today$$1);
        return weather$$2;
    }

    private com.torverex.skylinewebcams.models.ws.objs.Next readNext(Parcel parcel$$12) {
        com.torverex.skylinewebcams.models.ws.objs.Next next$$2 = new com.torverex.skylinewebcams.models.ws.objs.Next();
        next$$2.unity = parcel$$12.readString();
        next$$2.temperatureMin = parcel$$12.readString();
        next$$2.temperatureMax = parcel$$12.readString();
        next$$2.weatherCode = parcel$$12.readString();
        return next$$2;
    }

    private com.torverex.skylinewebcams.models.ws.objs.Today readToday(Parcel parcel$$14) {
        com.torverex.skylinewebcams.models.ws.objs.Today today$$2 = new com.torverex.skylinewebcams.models.ws.objs.Today();
        Today$$PackageHelper.accessToday$FS$temperatureUnity(today$$2, parcel$$14.readString());
        Today$$PackageHelper.accessToday$FS$wind(today$$2, parcel$$14.readString());
        // readInt and readDouble here match the writeInt and writeDouble calls in writeToday at
        // the same positions.
        Today$$PackageHelper.accessToday$FS$umidity(today$$2, parcel$$14.readInt());
        Today$$PackageHelper.accessToday$FS$weatherCode(today$$2, parcel$$14.readString());
        Today$$PackageHelper.accessToday$FS$temperature(today$$2, parcel$$14.readDouble());
        return today$$2;
    }

    private InternalAd readInternalAd(Parcel parcel$$15) {
        InternalAd internalAd$$3 = new InternalAd();
        InternalAd$$PackageHelper.accessInternalAd$FS$imageUrl(internalAd$$3, parcel$$15.readString());
        InternalAd$$PackageHelper.accessInternalAd$FS$label(internalAd$$3, parcel$$15.readString());
        InternalAd$$PackageHelper.accessInternalAd$FS$url(internalAd$$3, parcel$$15.readString());
        return internalAd$$3;
    }

    private com.torverex.skylinewebcams.models.ws.objs.Stream readStream(Parcel parcel$$16) {
        com.torverex.skylinewebcams.models.ws.objs.Stream stream$$2 = new com.torverex.skylinewebcams.models.ws.objs.Stream();
        Stream$$PackageHelper.accessStream$FS$height(stream$$2, parcel$$16.readInt());
        Stream$$PackageHelper.accessStream$FS$width(stream$$2, parcel$$16.readInt());
        // Rebuilds the boolean from the 1 or 0 that writeStream wrote.
        Stream$$PackageHelper.accessStream$FS$withAudio(stream$$2, parcel$$16.readInt() == 1);
        Stream$$PackageHelper.accessStream$FS$urlKey(stream$$2, parcel$$16.readString());
        return stream$$2;
    }

}
