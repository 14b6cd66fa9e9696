/*
 * Reports screen views and webcam-watch events to a Google Analytics Tracker. Screen names come
 * from a fixed map keyed by a fully qualified view class name. For views with several modes, the
 * key carries a suffix built from an extra, so callers pass their class name plus the mode. Event
 * reporting doesn't use the map.
 */
package com.torverex.skylinewebcams.utils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torverex.skylinewebcams.activities.LanguageActivity;
import com.torverex.skylinewebcams.activities.SearchActivity;
import com.torverex.skylinewebcams.fragments.AboutFragment;
import com.torverex.skylinewebcams.fragments.DetailsWebcamFragment;
import com.torverex.skylinewebcams.fragments.ExploreFragment;
import com.torverex.skylinewebcams.fragments.ExploreRegionFragment;
import com.torverex.skylinewebcams.fragments.FavoriteFragment;
import com.torverex.skylinewebcams.fragments.HomeFragment;
import com.torverex.skylinewebcams.fragments.SettingsFragment;
import com.torverex.skylinewebcams.fragments.WebcamGridFragment;
import com.torverex.skylinewebcams.fragments.dialogs.FullscreenVideoFragment;
import com.torverex.skylinewebcams.fragments.dialogs.WeatherDialogFragment;

import java.util.HashMap;

public class TrackerHelper {
	/**
	 * HomeFragment has keys with "_0" to "_2" and WebcamGridFragment with "_0" and "_1", so those
	 * views must pass the matching extra to get a name.
	 */
	private static final HashMap<String, String> viewNames = new HashMap<String, String>() {{
		put(HomeFragment.class.getName()+"_0", "Top Webcams");
		put(HomeFragment.class.getName()+"_1", "New Webcams");
		put(HomeFragment.class.getName()+"_2", "Nearby Webcams");
		put(SearchActivity.class.getName(), "Search");
		put(ExploreFragment.class.getName(), "Explore countries");
		put(ExploreRegionFragment.class.getName(), "Explore regions");
		put(WebcamGridFragment.class.getName()+"_0", "Explore webcams");
		put(WebcamGridFragment.class.getName()+"_1", "Details - Nearby webcams");
		put(FavoriteFragment.class.getName(), "Favorites");
		put(AboutFragment.class.getName(), "About");
		put(SettingsFragment.class.getName(), "Settings");
		put(LanguageActivity.class.getName(), "Language chooser");
		put(DetailsWebcamFragment.class.getName(), "Webcam details");
		put(FullscreenVideoFragment.class.getName(), "Webcam timelapse");
		put(WeatherDialogFragment.class.getName(), "Webcam weather");
	}};
	
	public static final void logView(Tracker tracker, String viewClassName, String extra) {
		String key = viewClassName;
		// A null extra keeps the bare class name. Extra "1" with WebcamGridFragment's name gives
		// the key for "Details - Nearby webcams".
		if (extra != null)
			key += "_"+extra;
		// An unmapped key yields null, which is passed to setScreenName unchanged.
		String screenName = viewNames.get(key);
		tracker.setScreenName(screenName);
	    // The screen view hit carries the screen name just set on the tracker.
	    tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	public static final void openWebcamDetails(Tracker tracker, String webcamName, String webcamId) {
		// Sends one event whose label joins name and id, as in "Rome (42)".
		tracker.send(new HitBuilders.EventBuilder()
	    .setAction("Watch")
	    .setCategory("Webcam Details")
	    .setLabel(webcamName+" ("+webcamId+")")
	    .build());
	}
}
