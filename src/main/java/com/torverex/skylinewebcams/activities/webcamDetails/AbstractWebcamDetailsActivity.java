/*
 * Base for the webcam detail screens: it defines shared key strings and makes the action bar's
 * home button behave like the back key, so subclasses that override onBackPressed also control
 * what the home button does.
 */
package com.torverex.skylinewebcams.activities.webcamDetails;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public abstract class AbstractWebcamDetailsActivity extends AppCompatActivity {
    /**
     * Public key names whose values equal their constant names, shared by all detail screens.
     */
    public static final String WEBCAM_ID = "WEBCAM_ID";
    public static final String WEBCAM_WITH_AUDIO = "WEBCAM_WITH_AUDIO";
    public static final String WEBCAM_NAME = "WEBCAM_NAME";
    public static final String STREAM_URL_ID = "STREAM_URL_ID";
    public static final String VIDEO_WIDTH = "VIDEO_WIDTH";
    public static final String VIDEO_HEIGHT = "VIDEO_HEIGHT";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret ;
        // Routing home through onBackPressed means WebcamDetails' orientation handling also
        // applies to the toolbar's up arrow.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
            ret = true;
        }else{
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
}
