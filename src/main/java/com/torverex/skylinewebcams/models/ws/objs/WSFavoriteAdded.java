/*
 * Gson target for JSON carrying a message under "m" and the added flag under "iA".
 */
package com.torverex.skylinewebcams.models.ws.objs;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class WSFavoriteAdded {
    @SerializedName("m")
    public String message;

    @SerializedName("iA")
    public boolean isAdded;

}
