/*
 * Gson target for JSON carrying a message under "m" and the removed flag under "iR".
 */
package com.torverex.skylinewebcams.models.ws.objs;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class WSFavoriteRemoved {

    @SerializedName("m")
    public String message;

    @SerializedName("iR")
    public boolean isRemoved;

}
