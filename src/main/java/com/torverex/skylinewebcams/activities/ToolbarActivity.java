package com.torverex.skylinewebcams.activities;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.torverex.skylinewebcams.R;

/**
 * Base of the screens that host one fragment of their layout under a toolbar whose Up arrow acts
 * as Back.
 */
public abstract class ToolbarActivity extends AppCompatActivity {

	/**
	 * Sets the layout and makes its R.id.toolbar the action bar, with Up. The intent extra named
	 * titleExtra, when there is one, becomes the title; otherwise the toolbar keeps the activity
	 * label or the title the fragment sets.
	 */
	protected void setContentViewWithToolbar(int layoutResID, String titleExtra) {
		setContentView(layoutResID);

		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		String title = titleExtra == null ? null : getIntent().getStringExtra(titleExtra);
		if (title != null)
			ab.setTitle(title);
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
