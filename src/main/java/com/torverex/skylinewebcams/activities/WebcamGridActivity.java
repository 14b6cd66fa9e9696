package com.torverex.skylinewebcams.activities;

import android.os.Bundle;

import com.torverex.skylinewebcams.R;

/**
 * Hosts WebcamGridFragment, a static fragment of the layout that reads the extras WEBCAMS and TYPE
 * from this activity's intent. The extra TITLE is shown in the toolbar.
 */
public class WebcamGridActivity extends ToolbarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithToolbar(R.layout.activity__webcam_grid, "TITLE");
	}
}
