/*
 * Carries a failed reply's error code and message, filled by Gson from keys c and m.
 */
package com.torverex.skylinewebcams.models.ws;

import com.google.gson.annotations.SerializedName;

public class WSError {

	@SerializedName("c") public int code;
	@SerializedName("m") public String message;

	@Override public String toString() {
		return "WSError{" +
				"code=" + code +
				", message='" + message + '\'' +
				'}';
	}
}
