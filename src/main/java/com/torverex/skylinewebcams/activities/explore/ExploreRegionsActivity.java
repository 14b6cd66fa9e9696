package com.torverex.skylinewebcams.activities.explore;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.torverex.skylinewebcams.R;

/**
 * Hosts ExploreRegionFragment, a static fragment of the layout that reads the extra COUNTRY_NAME
 * from this activity's intent. The country is also the toolbar title.
 */
public class ExploreRegionsActivity extends AppCompatActivity {

	private static final String COUNTRY_NAME = "COUNTRY_NAME";

//================================================================================
// Lifecycle
//--------------------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__explore_regions);

		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
			// Without a country the toolbar keeps the activity label.
			String country = getIntent().getStringExtra(COUNTRY_NAME);
			if (country != null)
				ab.setTitle(country);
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
