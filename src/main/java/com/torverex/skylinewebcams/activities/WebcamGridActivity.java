package com.torverex.skylinewebcams.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.torverex.skylinewebcams.R;

/**
 * Hosts WebcamGridFragment, a static fragment of the layout that reads the extras WEBCAMS and TYPE
 * from this activity's intent. The extra TITLE is shown in the toolbar.
 */
public class WebcamGridActivity extends AppCompatActivity {

	private static final String TITLE = "TITLE";

//================================================================================
// Lifecycle
//--------------------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__webcam_grid);

		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
			// Without a TITLE the toolbar keeps the activity label.
			String title = getIntent().getStringExtra(TITLE);
			if (title != null)
				ab.setTitle(title);
		}
	}

	/**
	 * The Up arrow acts as Back. Any other item falls through to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
