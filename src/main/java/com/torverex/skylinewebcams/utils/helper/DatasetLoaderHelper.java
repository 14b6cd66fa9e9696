/*
 * Loads the webcam dataset from the web service only when it is empty, showing the refresh spinner
 * during the reload, then calls the callback's initialize with true after a reload or with false
 * when the data was already there.
 */
package com.torverex.skylinewebcams.utils.helper;

import android.support.v4.widget.SwipeRefreshLayout;

import com.torverex.skylinewebcams.models.WebcamDataset;
import com.torverex.skylinewebcams.ws.WSManager;

public class DatasetLoaderHelper {

    public static void checkDataset(final SwipeRefreshLayout swipe, WebcamDataset dataset, String userToken, WSManager wsManager, final DatasetLoaderCallback callback) {
        if (dataset.isEmpty()) {
            // The spinner is switched on through post, so it runs from the view's message queue
            // rather than at once.
            swipe.post(new Runnable() {
                @Override
                public void run() {
                    swipe.setRefreshing(true);
                }
            });
            dataset.reloadDatasetFromWs(wsManager, userToken, new WebcamDataset.Callback() {
                @Override
                public void onComplete(boolean response, Object extra) {
                    swipe.setRefreshing(false);
                    callback.initialize(true);
                }
            });

        } else {
            //if dataset is not empty, initialize...
            callback.initialize(false);
        }
    }

    public interface DatasetLoaderCallback {
        void initialize(boolean reloaded);
    }
}
