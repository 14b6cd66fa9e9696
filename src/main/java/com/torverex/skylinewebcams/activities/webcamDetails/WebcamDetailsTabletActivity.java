/*
 * Tablet detail screen; it differs from the phone one only in its layout and keeps the default
 * back behaviour.
 */
package com.torverex.skylinewebcams.activities.webcamDetails;

import android.os.Bundle;

import com.torverex.skylinewebcams.R;

public class WebcamDetailsTabletActivity  extends AbstractWebcamDetailsActivity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__webcamdetails_tablet);
    }


}
