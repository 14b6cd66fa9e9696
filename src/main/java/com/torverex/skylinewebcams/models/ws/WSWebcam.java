/*
 * Models one webcam, which Gson decodes from short JSON keys and Parceler makes passable between
 * Android components. The only public mutator is setFavorite. Identity rests on id alone: equals
 * and hashCode use only id, and two null ids count as equal. compareTo orders by name.
 */
package com.torverex.skylinewebcams.models.ws;

import com.google.gson.annotations.SerializedName;
import com.torverex.skylinewebcams.models.ws.objs.Stream;

import org.parceler.Parcel;

@Parcel
public class WSWebcam implements Comparable<WSWebcam> {

	@SerializedName("id") String id;
	@SerializedName("n") String name;
	@SerializedName("thU") String thumbUrl;
	@SerializedName("iF") boolean isFavorite;
	@SerializedName("shU") String shareUrl;
	/**
	 * Held as an int, and toString prints it under the label isTop.
	 */
	@SerializedName("iT") int top;
	@SerializedName("iN") boolean isNew;
	@SerializedName("iWH") boolean isWorldHeritage;
	@SerializedName("iWW") boolean isWorldWonder;
	@SerializedName("c") String country;
	@SerializedName("r") String region;
	/**
	 * Null when the reply has no s key; the parcel code writes a -1 marker for that case.
	 */
	@SerializedName("s") Stream stream;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public boolean isFavorite() {
		return isFavorite;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public int getTop() {
		return top;
	}

	public boolean isNew() {
		return isNew;
	}

	public boolean isWorldHeritage() {
		return isWorldHeritage;
	}

	public boolean isWorldWonder() {
		return isWorldWonder;
	}

	public String getCountry() {
		return country;
	}

	public String getRegion() {
		return region;
	}

	public Stream getStream() {
		return stream;
	}

	/**
	 * Changing the favorite flag leaves equals and hashCode unaffected.
	 */
	public void setFavorite(boolean favorite) {
		isFavorite = favorite;
	}

	@Override public String toString() {
		return "WSWebcam{" +
				"id=" + id +
				", name='" + name + '\'' +
				", thumbUrl='" + thumbUrl + '\'' +
				", isFavorite=" + isFavorite +
				", shareUrl='" + shareUrl + '\'' +
				", isTop=" + top +
				", isNew=" + isNew +
				", isWorldHeritage=" + isWorldHeritage +
				", isWorldWonder=" + isWorldWonder +
				", country='" + country + '\'' +
				", region='" + region + '\'' +
				", stream='" + stream + '\'' +
				'}';
	}

	@Override public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		WSWebcam wsWebcam = (WSWebcam) o;
		// For example, two webcams with id "42" are equal even if their names or favorite flags
		// differ.
		return id != null ? id.equals(wsWebcam.id) : wsWebcam.id == null;
	}

	@Override public int hashCode() {
		return id != null ? id.hashCode() : 0;
	}

	@Override public int compareTo(WSWebcam another) {
		// Case-sensitive String order, so "Zurich" sorts before "amalfi"; a null name on either
		// side throws NullPointerException.
		return name.compareTo(another.name);
	}
}
