/*
 * Wraps the Retrofit service in one object per Context. The constructor builds an OkHttp client
 * and a RestAdapter pointed at the base URL from resources, and each public method forwards to the
 * matching SkylineWebcamsServices call. Methods that need authentication add the current
 * default-locale language, the API key and the password, so callers pass only the request-specific
 * values. Every method returns the Observable without subscribing to it, so callers choose the
 * threads, as WebcamGridSubscriberHelper does.
 */
package com.torverex.skylinewebcams.ws;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.models.ws.WSResponse;
import com.torverex.skylinewebcams.models.ws.WSWebcamDetails;
import com.torverex.skylinewebcams.models.ws.WSWebcamLite;
import com.torverex.skylinewebcams.models.ws.WSWebcams;
import com.torverex.skylinewebcams.models.ws.objs.WSFavoriteAdded;
import com.torverex.skylinewebcams.models.ws.objs.WSFavoriteRemoved;
import com.torverex.skylinewebcams.models.ws.objs.WSUser;
import com.torverex.skylinewebcams.utils.test_and_debug.NumberOfResults;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

import rx.Observable;

public class WSManager {

    /**
     * Sent with every authenticated request, the key in the URL and the password in the form body.
     */
    private final String KEY_VALUE = "YOUR_API_KEY";
    private final String PWD_VALUE = "YOUR_API_PASSWORD";

    private Context ctx;
    private SkylineWebcamsServices skylineWebcamsServices;

    /**
     * The context must be set before the adapter is built, because getBaseUrl reads the endpoint
     * from its string resources.
     */
    public WSManager(Context ctx) {
        this.ctx = ctx;

        // Create client
        OkHttpClient okHttpClient = new OkHttpClient();
        // Failed connections are retried, and connecting and reading each give up after 30
        // seconds.
        okHttpClient.setRetryOnConnectionFailure(true);
        okHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(30, TimeUnit.SECONDS);

        // One growable thread pool serves as both the HTTP executor and the callback executor of
        // the adapter.
        Executor executor = Executors.newCachedThreadPool();

        // Create Adapter
        RestAdapter restAdapterGeneric = new RestAdapter.Builder()
                .setEndpoint(this.getBaseUrl())
                .setClient(new OkClient(okHttpClient))
                .setExecutors(executor, executor)
                .setConverter(new CustomGsonConverter())
                .build();

        // The service proxy is created once here and reused by every request method.
        skylineWebcamsServices = restAdapterGeneric.create(SkylineWebcamsServices.class);
    }

    private String getBaseUrl() {
        return ctx.getString(R.string.baseUrl);
    }


    public Observable<WSResponse<List<WSWebcamLite>>> getWebcamLite(NumberOfResults numberOfResults) {
        return skylineWebcamsServices.getWebcamLite();
    }

    public Observable<WSResponse<WSWebcams>> getWebcams(String userToken) {
        // The language is read on each call, so a change of default locale shows up on the next
        // request; for an English locale it is "en".
        String lang = Locale.getDefault().getLanguage();
        return skylineWebcamsServices.getWebcams(lang, KEY_VALUE, PWD_VALUE, userToken);
    }

    /**
     * Like getWebcamLite, this call sends no language, key or password.
     */
    public Observable<WSResponse<String>> getStreamUrl(String streamUrlId) {
        return skylineWebcamsServices.getStreamUrl(streamUrlId);
    }

    public Observable<WSResponse<WSWebcamDetails>> getWebcamDetails(String userToken, String webcamId) {
        String lang = Locale.getDefault().getLanguage();
        return skylineWebcamsServices.getWebcamDetails(lang, KEY_VALUE, PWD_VALUE, userToken, webcamId);
    }

    public Observable<WSResponse<WSUser>> login(String username, String password) {
        String lang = Locale.getDefault().getLanguage();
        return skylineWebcamsServices.login(lang, KEY_VALUE, PWD_VALUE, username, password);
    }

    public Observable<WSResponse<WSFavoriteAdded>> addFavorite(String userToken, String webcamId) {
        String lang = Locale.getDefault().getLanguage();
        return skylineWebcamsServices.addFavorite(lang, KEY_VALUE, PWD_VALUE, userToken, webcamId);
    }

    public Observable<WSResponse<WSFavoriteRemoved>> removeFavorite(String userToken, String webcamId) {
        String lang = Locale.getDefault().getLanguage();
        return skylineWebcamsServices.removeFavorite(lang, KEY_VALUE, PWD_VALUE, userToken, webcamId);
    }

    public Observable<WSResponse<String[]>> nearby(double latitude, double longitude) {
        String lang = Locale.getDefault().getLanguage();
        return skylineWebcamsServices.nearby(lang, KEY_VALUE, PWD_VALUE, latitude, longitude);
    }

}
