/*
 * Phone detail screen: it inflates the phone layout and turns back into a step that leaves
 * landscape before the activity is closed.
 */
package com.torverex.skylinewebcams.activities.webcamDetails;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.torverex.skylinewebcams.R;

public class WebcamDetails  extends AbstractWebcamDetailsActivity{

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__webcamdetails);
    }

    @Override
    public void onBackPressed() {
        // Only an exact SCREEN_ORIENTATION_LANDSCAPE request matches, so the first back press
        // switches the request to portrait and a second one finishes the activity.
        if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            super.onBackPressed();
        }

    }
}
