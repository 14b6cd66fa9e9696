/*
 * Inflates a layout and sends the toolbar's up arrow through the normal back handling. The public
 * string constants, each equal to its own name, are available to other classes as shared keys.
 */
package com.torverex.skylinewebcams.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.torverex.skylinewebcams.R;

/**
 * Shows a video in fullscreen
 */
public class FullscreenVideoActivity extends AppCompatActivity {

	public static final String
		VIDEO_URL_KEY = "VIDEO_URL_KEY",
		IS_HLS_KEY = "IS_HLS_KEY",
		WIDTH_KEY = "WIDTH_KEY",
		HEIGHT_KEY = "HEIGHT_KEY",
		IS_FULLSCREEN = "IS_FULLSCREEN"
	;

//================================================================================
// Lifecycle
//--------------------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__timelapse);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		// The home/up item counts as a back press and is reported handled; any other id falls
		// through to the superclass result.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			ret = true;
		}
		if (! ret)
			ret = super.onOptionsItemSelected(item);

		return ret;
	}
}
