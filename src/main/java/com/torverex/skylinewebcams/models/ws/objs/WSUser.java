/*
 * Gson target for user data: user name, full name, token, favorites as a string array, and a
 * logged-in flag.
 */
package com.torverex.skylinewebcams.models.ws.objs;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class WSUser {
    @SerializedName("u")
    public String userName;
    @SerializedName("fN")
    public String fullName;
    @SerializedName("uT")
    public String userToken;
    @SerializedName("f")
    public String[] favorites;
    @SerializedName("iL")
    public boolean isLogged;
}
