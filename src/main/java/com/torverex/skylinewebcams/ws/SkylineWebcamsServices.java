/*
 * Declares the Retrofit endpoints of the webcam web service as RxJava Observables. Most calls send
 * the interface language and the API key as URL query parameters, and the password plus
 * call-specific values as form fields in a POST body. getWebcamLite and getStreamUrl are plain
 * GETs without these values.
 */
package com.torverex.skylinewebcams.ws;

import com.torverex.skylinewebcams.models.ws.WSResponse;
import com.torverex.skylinewebcams.models.ws.WSWebcamDetails;
import com.torverex.skylinewebcams.models.ws.WSWebcamLite;
import com.torverex.skylinewebcams.models.ws.WSWebcams;
import com.torverex.skylinewebcams.models.ws.objs.WSFavoriteAdded;
import com.torverex.skylinewebcams.models.ws.objs.WSFavoriteRemoved;
import com.torverex.skylinewebcams.models.ws.objs.WSUser;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface SkylineWebcamsServices {
    /**
     * Shared parameter names, so the key, password and locale are spelled the same in every
     * request.
     */
    static final String KEY = "key", PWD = "pwd", LOCALE = "locale";

    @FormUrlEncoded
    @POST("/webcams.php")
    Observable<WSResponse<WSWebcams>> getWebcams(
            @Query(LOCALE) String lang,
            @Query(KEY) String keyValue,
            @Field(PWD) String pswValue,
            @Field("uT") String userToken);

    /**
     * Uses the same path as getWebcams, but fetches it by GET with no parameters and parses the
     * result as a list of lighter webcam objects.
     */
    @GET("/webcams.php")
    Observable<WSResponse<List<WSWebcamLite>>> getWebcamLite();

    /**
     * Sends the stream id as query parameter f and returns the answer as a string.
     */
    @GET("/provola.php")
    Observable<WSResponse<String>> getStreamUrl(@Query("f") String streamUrlId);

    //requires password
    @FormUrlEncoded
    @POST("/webcamdetails.php")
    Observable<WSResponse<WSWebcamDetails>> getWebcamDetails(
            @Query(LOCALE) String lang,
            @Query(KEY) String keyValue,
            @Field(PWD) String pswValue,
            @Field("uT") String userToken,
            @Field("wId") String webcamId);

    //requires password
    @FormUrlEncoded
    @POST("/login.php")
    Observable<WSResponse<WSUser>> login(
            @Query(LOCALE) String lang,
            @Query(KEY) String keyValue,
            @Field(PWD) String pswValue,
            @Field("u") String username,
            @Field("p") String password);

    //requires password
    @FormUrlEncoded
    @POST("/addFavorite.php")
    Observable<WSResponse<WSFavoriteAdded>> addFavorite(
            @Query(LOCALE) String lang,
            @Query(KEY) String keyValue,
            @Field(PWD) String pswValue,
            @Field("uT") String userToken,
            @Field("wId") String webcamId);

    //requires password
    @FormUrlEncoded
    @POST("/removeFavorite.php")
    Observable<WSResponse<WSFavoriteRemoved>> removeFavorite(
            @Query(LOCALE) String lang,
            @Query(KEY) String keyValue,
            @Field(PWD) String pswValue,
            @Field("uT") String userToken,
            @Field("wId") String webcamId);

    //requires password
    @FormUrlEncoded
    @POST("/nearby.php")
    Observable<WSResponse<String[]>> nearby(
            @Query(LOCALE) String lang,
            @Query(KEY) String keyValue,
            @Field(PWD) String pswValue,
            @Field("lat") double latitude,
            @Field("lng") double longitude);
}
