/*
 * Lets the user pick the app language from a list, with the row for the current default locale
 * checked first. The confirm menu item stores the checked position through the settings. It then
 * applies the resulting locale as the process default and to this activity's resources, and
 * finishes. RESULT_OK is set only when the settings report a change, so the caller can tell
 * whether the language was changed. Each resume logs a screen view through the tracker.
 */
package com.torverex.skylinewebcams.activities;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.Tracker;
import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.SkylineWebcamsApplication;
import com.torverex.skylinewebcams.adapters.LanguageAdapter;
import com.torverex.skylinewebcams.models.Settings;
import com.torverex.skylinewebcams.utils.Tools;
import com.torverex.skylinewebcams.utils.TrackerHelper;

import java.util.Locale;

/**
 * To set up the language for the application
 */
public class LanguageActivity extends AppCompatActivity {

	@Bind(R.id.toolbar) Toolbar toolbar;
	@Bind(R.id.shadow) View shadow;
	@Bind(R.id.languageList) ListView list;

	Tracker tracker;
	Settings settings;

//================================================================================
// Lifecycle
//--------------------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__language);

		ButterKnife.bind(this);

		SkylineWebcamsApplication myApp = (SkylineWebcamsApplication) getApplication();
		settings = myApp.getSettings();
		tracker = myApp.getDefaultTracker();

		// Above KITKAT_WATCH the toolbar gets real elevation and the drawn shadow view is hidden.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
			shadow.setVisibility(View.GONE);
			toolbar.setElevation(getResources().getDimensionPixelSize(R.dimen.toolbar__elevation));

		}

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		LanguageAdapter adapter = new LanguageAdapter();
		// The row for the current default locale is checked once the adapter is attached, so it
		// shows as the initial choice.
		int selected = adapter.getPosition(Locale.getDefault());

		list.setAdapter(adapter);
		list.setItemChecked(selected, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TrackerHelper.logView(tracker, getClass().getName(), null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_confirm, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home)
			onBackPressed();
		else if (item.getItemId() == R.id.action_confirm)
			onConfirm();

		// Both handled ids still go on to the superclass, and its return value is the result.
		return super.onOptionsItemSelected(item);
	}

	private void onConfirm() {

		// ListView returns INVALID_POSITION (-1) when no row is checked; that value is passed on
		// to setLanguage as is.
		int pos = list.getCheckedItemPosition();
		Tools.msg(" ### pos: " + pos);

		boolean isChanged = settings.setLanguage(pos);
		Locale currLocale = settings.getLanguage();

		// The default locale and the resources configuration are both updated, so later lookups
		// through these resources use the chosen language.
		Locale.setDefault(currLocale);
		Configuration config = new Configuration();
		config.locale = currLocale;
		Resources resources = getResources();
		resources.updateConfiguration(config, resources.getDisplayMetrics());

		// Without a change the result stays at the default, RESULT_CANCELED.
		if (isChanged)
			setResult(Activity.RESULT_OK);

		finish();
	}
}
