/*
 * Turns the actions offered on a webcam grid into app behaviour: opening the details screen,
 * sharing a webcam link, and adding or removing a favourite. Opening builds an Intent whose extras
 * come from the webcam and its stream. Favouriting first checks whether the user is logged in,
 * then either shows a prompt or calls the web service through WSManager and reports the outcome to
 * a FavoriteCallback on the main thread. No state is kept between calls.
 */
package com.torverex.skylinewebcams.utils.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.activities.LoginActivity;
import com.torverex.skylinewebcams.activities.webcamDetails.WebcamDetails;
import com.torverex.skylinewebcams.activities.webcamDetails.WebcamDetailsTabletActivity;
import com.torverex.skylinewebcams.models.User;
import com.torverex.skylinewebcams.models.ws.WSResponse;
import com.torverex.skylinewebcams.models.ws.WSWebcam;
import com.torverex.skylinewebcams.models.ws.objs.Stream;
import com.torverex.skylinewebcams.models.ws.objs.WSFavoriteAdded;
import com.torverex.skylinewebcams.models.ws.objs.WSFavoriteRemoved;
import com.torverex.skylinewebcams.utils.Tools;
import com.torverex.skylinewebcams.utils.Vars;
import com.torverex.skylinewebcams.ws.WSManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WebcamGridSubscriberHelper {

    public static void manageOpenWebcamDetails(Activity activity, WSWebcam webcam) {
        Tools.msg(" >>> " + activity.getClass().getSimpleName() + " openWebcam");
        Stream stream = webcam.getStream();

        // Tablets get WebcamDetailsTabletActivity and other devices get WebcamDetails; both are
        // started with the same six extras.
        Intent i = new Intent(activity.getApplicationContext(),
                Tools.isTablet(activity) ? WebcamDetailsTabletActivity.class : WebcamDetails.class);

        i.putExtra("WEBCAM_ID", webcam.getId());
        i.putExtra("STREAM_URL_ID", stream.getUrlKey());
        i.putExtra("VIDEO_WIDTH", stream.getWidth());
        i.putExtra("VIDEO_HEIGHT", stream.getHeight());
        i.putExtra("WEBCAM_NAME", webcam.getName());
        i.putExtra("WEBCAM_WITH_AUDIO", stream.isWithAudio());
        activity.startActivity(i);
    }

    public static void manageShareWebcamUrl(Activity activity, String webcamUrl) {
        activity.startActivity(Tools.createShareUrlIntent(activity.getResources(), webcamUrl));
    }
    
    /**
     * isAdded selects the request: true adds the webcam to favourites and false removes it. The
     * callback fires right away when the user is not logged in, and otherwise from onError or from
     * each onNext.
     */
    public static void manageFavoriteWebcam(final Activity activity, WSManager wsManager, final WSWebcam webcam, User user, boolean isAdded, final FavoriteCallback callback) {
        if (!user.isLogged()) {
            // Users who are not logged in get a dialog whose OK button only dismisses it and whose
            // Login button opens LoginActivity.
            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.addFavorite)
                    .setMessage(R.string.addFavorite_warningMsg)
                    .setPositiveButton(R.string.ok, null)
                    .setNegativeButton(R.string.login, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            activity.startActivity(new Intent(activity, LoginActivity.class));
                        }
                    })
                    .create();

            alertDialog.show();
            // The callback gets NOT_LOGGED with success false and no webcam or message right after
            // the dialog is shown, without waiting for the user's choice.
            callback.onComplete(FavoriteCallback.Type.NOT_LOGGED, false, null, null);

        } else {
            if (isAdded) {//aggiungi ai favoriti
                // The request is subscribed on the io scheduler and its result is observed on the
                // main thread, so the callback may touch views.
                wsManager.addFavorite(user.getUserToken(), webcam.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<WSResponse<WSFavoriteAdded>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e(Vars.TAG, "Errore: ", e);
                                // A failed request is reported as an ADD with success false and
                                // the exception's message, which may be null.
                                callback.onComplete(FavoriteCallback.Type.ADD, false, webcam, e.getMessage());
                            }

                            @Override
                            public void onNext(WSResponse<WSFavoriteAdded> response) {
                                Log.i(Vars.TAG, "Response: " + response.data.isAdded + ": " + response.data.message);
                                // Success and message both come from the response body's data, so
                                // a refusal by the server still arrives here as success false.
                                callback.onComplete(FavoriteCallback.Type.ADD, response.data.isAdded, webcam, response.data.message);
                            }
                        });

            } else {//rimuovi dai favoriti
                wsManager.removeFavorite(user.getUserToken(), webcam.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<WSResponse<WSFavoriteRemoved>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e(Vars.TAG, "Errore: ", e);
                                // Failures are handled as in the add path, but tagged REMOVE.
                                callback.onComplete(FavoriteCallback.Type.REMOVE, false, webcam, e.getMessage());
                            }

                            @Override
                            public void onNext(WSResponse<WSFavoriteRemoved> response) {
                                Log.i(Vars.TAG, "Response: " + response.data.isRemoved + ": " + response.data.message);
                                // For removal the success flag is the body's isRemoved field.
                                callback.onComplete(FavoriteCallback.Type.REMOVE, response.data.isRemoved, webcam, response.data.message);
                            }
                        });
            }
        }
    }

    /**
     * Receives the outcome of manageFavoriteWebcam; Type tells which branch ran, and webcam is
     * null only for NOT_LOGGED.
     */
    public interface FavoriteCallback {
        public enum Type {
            ADD,
            REMOVE,
            NOT_LOGGED
        }
        void onComplete(Type type, boolean success, WSWebcam webcam, String message);
    }
}
