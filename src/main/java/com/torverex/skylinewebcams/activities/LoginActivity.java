package com.torverex.skylinewebcams.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.torverex.skylinewebcams.R;

/**
 * Hosts LoginFragment, which is a static fragment of the layout. The fragment sets the toolbar
 * title and finishes this activity once the login succeeds. Started with no extras.
 */
public class LoginActivity extends AppCompatActivity {

//================================================================================
// Lifecycle
//--------------------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__login);

		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		ActionBar ab = getSupportActionBar();
		if (ab != null)
			ab.setDisplayHomeAsUpEnabled(true);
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
