package com.torverex.skylinewebcams.activities;

import android.os.Bundle;

import com.torverex.skylinewebcams.R;

/**
 * Hosts LoginFragment, which is a static fragment of the layout. The fragment sets the toolbar
 * title and finishes this activity once the login succeeds. Started with no extras.
 */
public class LoginActivity extends ToolbarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithToolbar(R.layout.activity__login, null);
	}
}
