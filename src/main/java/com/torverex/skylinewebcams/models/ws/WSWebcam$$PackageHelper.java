/*
 * Gives static read and write access to all twelve WSWebcam fields through a pair of methods per
 * field. The $FG$ method returns the field and the $FS$ method assigns it, each with no checks or
 * conversion. WSWebcam$$Parcelable uses these pairs to copy each field to and from a Parcel,
 * because WSWebcam has no public setters except setFavorite. Each pair must keep the field's exact
 * type, since the parcel code chooses readInt or readString to match.
 */
package com.torverex.skylinewebcams.models.ws;

import com.torverex.skylinewebcams.models.ws.objs.Stream;

public class WSWebcam$$PackageHelper {
    /**
     * Class extension: WSWebcam.isFavorite
     */
    public static boolean accessWSWebcam$FG$isFavorite(WSWebcam wsWebcam) {
        // A webcam decoded without an iF key keeps the Java default, so this reads false.
        return wsWebcam.isFavorite;
    }

    /**
     * Class extension: WSWebcam.name
     */
    public static String accessWSWebcam$FG$name(WSWebcam wsWebcam) {
        // May return null, and writeString accepts that.
        return wsWebcam.name;
    }

    /**
     * Class extension: WSWebcam.isNew
     */
    public static boolean accessWSWebcam$FG$isNew(WSWebcam wsWebcam) {
        return wsWebcam.isNew;
    }

    /**
     * Class extension: WSWebcam.country
     */
    public static String accessWSWebcam$FG$country(WSWebcam wsWebcam) {
        return wsWebcam.country;
    }

    /**
     * Class extension: WSWebcam.top
     */
    public static int accessWSWebcam$FG$top(WSWebcam wsWebcam) {
        // Returned exactly as stored; no range applies to this int.
        return wsWebcam.top;
    }

    /**
     * Class extension: WSWebcam.isWorldWonder
     */
    public static boolean accessWSWebcam$FG$isWorldWonder(WSWebcam wsWebcam) {
        return wsWebcam.isWorldWonder;
    }

    /**
     * Class extension: WSWebcam.region
     */
    public static String accessWSWebcam$FG$region(WSWebcam wsWebcam) {
        return wsWebcam.region;
    }

    /**
     * Class extension: WSWebcam.stream
     */
    public static Stream accessWSWebcam$FG$stream(WSWebcam wsWebcam) {
        // Returns the same Stream instance, not a copy, or null; writeWSWebcam tests for null
        // before writing it.
        return wsWebcam.stream;
    }

    /**
     * Class extension: WSWebcam.isWorldHeritage
     */
    public static boolean accessWSWebcam$FG$isWorldHeritage(WSWebcam wsWebcam) {
        return wsWebcam.isWorldHeritage;
    }

    /**
     * Class extension: WSWebcam.thumbUrl
     */
    public static String accessWSWebcam$FG$thumbUrl(WSWebcam wsWebcam) {
        return wsWebcam.thumbUrl;
    }

    /**
     * Class extension: WSWebcam.id
     */
    public static String accessWSWebcam$FG$id(WSWebcam wsWebcam) {
        // A null id is passed through; equals and hashCode treat two null ids as the same webcam.
        return wsWebcam.id;
    }

    /**
     * Class extension: WSWebcam.shareUrl
     */
    public static String accessWSWebcam$FG$shareUrl(WSWebcam wsWebcam) {
        return wsWebcam.shareUrl;
    }

    /**
     * Class extension: WSWebcam.isFavorite
     */
    public static void accessWSWebcam$FS$isFavorite(WSWebcam wsWebcam, boolean val) {
        // Writes the same field as WSWebcam.setFavorite, so either path gives an identical result.
        wsWebcam.isFavorite = val;
    }

    /**
     * Class extension: WSWebcam.name
     */
    public static void accessWSWebcam$FS$name(WSWebcam wsWebcam, String val) {
        // WSWebcam.compareTo calls name.compareTo, so a null set here throws NullPointerException
        // once this webcam is sorted.
        wsWebcam.name = val;
    }

    /**
     * Class extension: WSWebcam.isNew
     */
    public static void accessWSWebcam$FS$isNew(WSWebcam wsWebcam, boolean val) {
        wsWebcam.isNew = val;
    }

    /**
     * Class extension: WSWebcam.country
     */
    public static void accessWSWebcam$FS$country(WSWebcam wsWebcam, String val) {
        wsWebcam.country = val;
    }

    /**
     * Class extension: WSWebcam.top
     */
    public static void accessWSWebcam$FS$top(WSWebcam wsWebcam, int val) {
        // Stores any int as given, without a range check.
        wsWebcam.top = val;
    }

    /**
     * Class extension: WSWebcam.isWorldWonder
     */
    public static void accessWSWebcam$FS$isWorldWonder(WSWebcam wsWebcam, boolean val) {
        wsWebcam.isWorldWonder = val;
    }

    /**
     * Class extension: WSWebcam.region
     */
    public static void accessWSWebcam$FS$region(WSWebcam wsWebcam, String val) {
        wsWebcam.region = val;
    }

    /**
     * Class extension: WSWebcam.stream
     */
    public static void accessWSWebcam$FS$stream(WSWebcam wsWebcam, Stream val) {
        // Accepts null; readWSWebcam passes null here when the parcel holds the -1 marker for a
        // missing stream.
        wsWebcam.stream = val;
    }

    /**
     * Class extension: WSWebcam.isWorldHeritage
     */
    public static void accessWSWebcam$FS$isWorldHeritage(WSWebcam wsWebcam, boolean val) {
        wsWebcam.isWorldHeritage = val;
    }

    /**
     * Class extension: WSWebcam.thumbUrl
     */
    public static void accessWSWebcam$FS$thumbUrl(WSWebcam wsWebcam, String val) {
        wsWebcam.thumbUrl = val;
    }

    /**
     * Class extension: WSWebcam.id
     */
    public static void accessWSWebcam$FS$id(WSWebcam wsWebcam, String val) {
        // Changing id changes equals and hashCode, so don't call this on a webcam already held in
        // a hash-based set or map.
        wsWebcam.id = val;
    }

    /**
     * Class extension: WSWebcam.shareUrl
     */
    public static void accessWSWebcam$FS$shareUrl(WSWebcam wsWebcam, String val) {
        wsWebcam.shareUrl = val;
    }

}
