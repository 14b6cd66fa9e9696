/*
 * Generic envelope Gson fills from a reply: the status goes in rT, the payload of type T in d and
 * the error in e.
 */
package com.torverex.skylinewebcams.models.ws;

import com.google.gson.annotations.SerializedName;

public class WSResponse<T> {

	@SerializedName("rT") public ResponseType type;
	@SerializedName("d") public T data;
	@SerializedName("e") public WSError error;

	@Override public String toString() {
		return "WSResponse{" +
				"type=" + type +
				", data=" + data +
				", error=" + error +
				'}';
	}
}
