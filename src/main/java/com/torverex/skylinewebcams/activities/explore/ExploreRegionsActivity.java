package com.torverex.skylinewebcams.activities.explore;

import android.os.Bundle;

import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.activities.ToolbarActivity;

/**
 * Hosts ExploreRegionFragment, a static fragment of the layout that reads the extra COUNTRY_NAME
 * from this activity's intent. The country is also the toolbar title.
 */
public class ExploreRegionsActivity extends ToolbarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithToolbar(R.layout.activity__explore_regions, "COUNTRY_NAME");
	}
}
