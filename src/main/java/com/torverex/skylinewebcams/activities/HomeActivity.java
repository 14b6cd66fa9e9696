/*
 * Hosts the main screen: a toolbar, a tab strip and a navigation drawer whose taps choose what
 * fills the content container. Taps reach updateCurrentItem through menuDelegate. A checkable item
 * replaces the fragment and becomes _currentItem, which is saved across recreation by its ordinal.
 * Any other item runs a one-off action: about page, invite, rating, or login/logout. The
 * application object supplies the shared user, settings and webcam dataset. A listener on the user
 * refreshes the drawer when the login state changes and is removed in onDestroy.
 */
package com.torverex.skylinewebcams.activities;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.google.android.gms.appinvite.AppInviteInvitation;
import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.SkylineWebcamsApplication;
import com.torverex.skylinewebcams.models.DrawerMenuItem;
import com.torverex.skylinewebcams.models.Settings;
import com.torverex.skylinewebcams.models.User;
import com.torverex.skylinewebcams.models.WebcamDataset;
import com.torverex.skylinewebcams.ui.menu.SWDrawerMenu;
import com.torverex.skylinewebcams.utils.Tools;
import com.torverex.skylinewebcams.ws.WSManager;

import hotchemi.android.rate.AppRate;

public class HomeActivity extends AppCompatActivity {

	/**
	 * Filled by ButterKnife.bind in onCreate and still null before that call, so no view field may
	 * be touched earlier.
	 */
	@Bind(R.id.drawer_layout) DrawerLayout drawerLayout;
	@Bind(R.id.appbar) AppBarLayout appbar;
	@Bind(R.id.shadow) View shadow;
	@Bind(R.id.logo) View logo;	// the logo is displayed for the home-page
	@Bind(R.id.toolbar) Toolbar toolbar;
	/**
	 * Toolbar elevation in pixels, applied to the app bar only on platforms newer than
	 * KITKAT_WATCH.
	 */
	@BindDimen(R.dimen.toolbar__elevation) int elevation;
	@Bind(R.id.drawer) SWDrawerMenu menu;
	@Bind(R.id.tabs) TabLayout tabs;

	/**
	 * Bundle key for the ordinal of _currentItem.
	 */
	private final String CURR_ITEM = "CURR_ITEM";

	private Settings settings;
	private WSManager wsManager;
	private WebcamDataset webcamDataset;
	private User user;
	/**
	 * Last checkable drawer item loaded into the container. It is null until onCreate picks one
	 * and is never set to a non-checkable item.
	 */
	private DrawerMenuItem _currentItem;
	private Toast toast;
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Routes every drawer tap to onMenuRequestAction.
	 */
	private SWDrawerMenu.MenuDelegate menuDelegate = new SWDrawerMenu.MenuDelegate() {
		@Override
		public void onItemTapped(DrawerMenuItem newItem) {
			onMenuRequestAction(newItem);
		}
	};

	// called whenever the user state changes (logged in, logged out...)
	private User.UserStateChangedListener userListener = new User.UserStateChangedListener() {
		@Override
		public void onStateChanged(User user) {
			menu.updateUi(user);
		}
	};


//================================================================================
// Lifecycle
//--------------------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity__home);
		ButterKnife.bind(this);

		SkylineWebcamsApplication myApp = (SkylineWebcamsApplication) getApplication();
		user = myApp.getAppUser();
		user.addListener(userListener);
		menu.updateUi(user);
		settings = myApp.getSettings();

		if (savedInstanceState != null) {
			// Restores by ordinal into DrawerMenuItem.values(), so the enum order must match the
			// order that was in use when the state was saved.
			updateCurrentItem(DrawerMenuItem.values()[savedInstanceState.getInt(CURR_ITEM)]);
		}

		// On a fresh start nothing was restored, so the landing screen comes from the settings.
		if (_currentItem == null) {
			// decide landing fragment
			updateCurrentItem(getDefaultItem());
		}

		setSupportActionBar(toolbar);

		// Platforms above KITKAT_WATCH (API 20) support view elevation, so the drawn shadow view
		// is hidden and real elevation is used instead.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
			shadow.setVisibility(View.GONE);
			appbar.setElevation(elevation);
		}

		// Couples the drawer with the toolbar button; opening or closing the drawer invalidates
		// the options menu so it is rebuilt.
		mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
			/** Called when a drawer has settled in a completely open state. */
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				invalidateOptionsMenu();
			}

			/** Called when a drawer has settled in a completely closed state. */
			@Override
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				invalidateOptionsMenu();
			}
		};
		mDrawerToggle.syncState();

		toolbar.setNavigationIcon(R.drawable.nav_bar_icon_menu);
		menu.setAccessBtnDelegate(menuDelegate);

		wsManager = myApp.getWsManager();
		webcamDataset = myApp.getWebcamDataset();

		// With launch, install-day and event thresholds all zero, the rating conditions are met at
		// once; rateApp later shows the dialog through these settings.
		AppRate.with(this)
			.setShowLaterButton(false)
			.setDebug(false)
			.setCancelable(true)
			.setLaunchTimes(0)
			.setInstallDays(0)
			.setEventsTimes(0)
			.monitor();
	}

	/**
	 * Called when the initialization of the activity is fully complete and
	 * the instance state can be restored. (to synchronize the toggle)
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the ordinal that onCreate maps back through DrawerMenuItem.values().
		outState.putInt(CURR_ITEM, _currentItem.ordinal());
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		user.removeListener(userListener);
		super.onDestroy();
	}

	/**
	 * Time in milliseconds of the back press that last showed the exit toast; 0 means none yet.
	 */
	long lastBackTap = 0;
	@Override
	public void onBackPressed() {
		if (drawerLayout.isDrawerOpen(Gravity.LEFT))
			drawerLayout.closeDrawer(Gravity.LEFT);
		else {
			long currTime = System.currentTimeMillis();
			// Needs two presses within 2000 ms. If the toast was shown at t, a press at t+1500
			// exits; a press at t+2500 restarts the window and shows the toast again.
			if (currTime - lastBackTap <= 2000) {
				super.onBackPressed();
				// The pending exit toast is cancelled so it does not stay on screen after leaving.
				if (toast != null) {
					toast.cancel();
					toast = null;
				}
			} else {
				lastBackTap = currTime;
				toast = Toast.makeText(this, getString(R.string.confirm_exit), Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}

//--------------------------------------------------------------------------------
// UI
//--------------------------------------------------------------------------------

	/**
	 * Allows other activities/fragments to access the tab-layout
	 */
	public TabLayout getTabs() {
		return tabs;
	}

//================================================================================
// Other Methods
//--------------------------------------------------------------------------------


	private DrawerMenuItem getDefaultItem() {
		return
			settings.isOpenFavoriteAtStartup() ?
				DrawerMenuItem.FAVORITES :
				DrawerMenuItem.HOME;
	}

	/**
	 * The drawer is closed before the new item is handled.
	 */
	private void onMenuRequestAction(DrawerMenuItem newItem) {
		drawerLayout.closeDrawer(Gravity.LEFT);
		updateCurrentItem(newItem);
	}

	private void updateCurrentItem(DrawerMenuItem menuItem) {

		// Re-tapping the current item does nothing, so its fragment is not reloaded. A null
		// request is swapped for the default only when it differs from _currentItem; if both are
		// null, nothing happens.
		if (_currentItem != menuItem) {
			if (menuItem == null)
				menuItem = getDefaultItem();

			// Action items leave _currentItem unchanged and put the drawer highlight back on it
			// before the action runs.
			if (! menuItem.isCheckable()) {
				menu.setItemSelected(_currentItem); // reset the current selected item
				openNewActivity(menuItem);

			} else {
				_currentItem = menuItem;
				menu.setItemSelected(_currentItem);
				loadCurrentItemIntoContainer();
			}
		}
	}

	private void loadCurrentItemIntoContainer() {
		// The enum name serves as the fragment tag, so an instance already in the manager is found
		// and reused.
		loadContentIntoContainer(_currentItem.getFragmentClass().getName(), _currentItem.name());
	}

	private void loadContentIntoContainer(String fName, String tag) {

		// Only the home fragment shows the tabs and the logo; every other screen hides them.
		boolean activeCustomizations = DrawerMenuItem.HOME.getFragmentClass().getName().equals(fName);
		tabs.setVisibility(activeCustomizations ? View.VISIBLE : View.GONE);
		logo.setVisibility(activeCustomizations ? View.VISIBLE : View.GONE);

		FragmentManager fragmentManager = getFragmentManager();
		// An existing fragment is reused when one has this tag; otherwise it is created from its
		// class name. Either way, replace swaps it into the container under the same tag.
		Fragment f = getFragmentManager().findFragmentByTag(tag);
		Tools.msg(" ## Fragment TAG: " + tag);

		if (f == null) {
			Tools.msg(" ## " + fName + " created!");
			f = Fragment.instantiate(getApplicationContext(), fName);
		} else
			Tools.msg(" ## fragment loaded!");

		fragmentManager
			.beginTransaction()
			.replace(R.id.container, f, tag)
			.commit();
	}

	/**
	 * Request code passed to startActivityForResult for the invite screen.
	 */
	private static final int INVITE_REQUEST_CODE = 100;

	private void openNewActivity(DrawerMenuItem item) {
		switch (item) {
			case ABOUT:
				openAbout(); break;

			case TELL_A_FRIENDS:
				tellAFriend(); break;

			case RATE_APP:
				rateApp(); break;

			case LOGIN:
				// The login entry works as a toggle: a logged-in user is asked to log out, anyone
				// else is sent to LoginActivity.
				if (user.isLogged())
					performLogout();
				else
					performLogin();
				break;

			// Items without an action of their own only show a message naming the item.
			default:
				Tools.msgUI(getApplicationContext(), "TAPPED: " + item.name());
				break;
		}
	}

	private void openAbout() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(getString(R.string.aboutLink)));
		startActivity(i);
	}
	private void rateApp() {
		// Shows the dialog only when AppRate's conditions hold; with the zero thresholds set in
		// onCreate, they hold.
		AppRate.showRateDialogIfMeetsConditions(this);
	}
	private void tellAFriend() {
		// Builds the Google app invite with a title, a message, the store URL as deep link, and a
		// custom image.
		Intent intent = new AppInviteInvitation.IntentBuilder(getString(R.string.invite_title))
			.setMessage(getString(R.string.invite_message))
			.setDeepLink(Uri.parse(getString(R.string.android_playstore_url)))
			.setCustomImage(Uri.parse(getString(R.string.invite_imgurl)))
			.build();
		startActivityForResult(intent, INVITE_REQUEST_CODE);
	}

	// actions for this activity
//--------------------------------------------------------------------------------

	private void performLogin() {

		Intent i = new Intent(getApplicationContext(), LoginActivity.class);
		startActivity(i);
	}

	private void performLogout() {
		// Asks for confirmation first. Logging out also clears the dataset's favorites; Cancel
		// does nothing.
		new AlertDialog.Builder(this)
			.setTitle(R.string.warning)
			.setMessage(R.string.confirm_logout)
			.setPositiveButton(R.string.logout, new DialogInterface.OnClickListener() {
				@Override public void onClick(DialogInterface dialog, int which) {
					user.logout();
					webcamDataset.clearFavorites();
				}
			})
			.setNegativeButton(R.string.cancel, null)
			.create().show();
	}
}
