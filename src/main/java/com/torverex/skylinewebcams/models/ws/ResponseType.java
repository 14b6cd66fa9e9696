/*
 * Gson maps the reply status value "0" to CORRECT and "4" to ERROR.
 */
package com.torverex.skylinewebcams.models.ws;

import com.google.gson.annotations.SerializedName;

public enum ResponseType {
	@SerializedName("0") CORRECT,
	@SerializedName("4") ERROR
}
