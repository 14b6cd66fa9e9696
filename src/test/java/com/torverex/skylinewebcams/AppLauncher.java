package com.torverex.skylinewebcams;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.torverex.skylinewebcams.activities.HomeActivity;

import org.junit.Test;

/**
 * The start command (README): the web-service stand-in comes up at the port of R.string.baseUrl,
 * HomeActivity is launched from the manifest's launcher intent under Robolectric, and once the
 * first tab has loaded the first screen is printed. Run only when named with -Dtest=AppLauncher.
 */
public class AppLauncher extends AppTestBase {

    @Test
    public void start() throws Exception {
        HomeActivity home = launchHome();
        RecyclerView grid = filledGrid(home.findViewById(R.id.container));
        settle();

        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        TextView logo = (TextView) home.findViewById(R.id.logo);
        System.out.println("Toolbar: " + (toolbar.getTitle() != null ? toolbar.getTitle() : logo.getText()));

        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        StringBuilder line = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++)
            line.append(tabs.getTabAt(i).isSelected() ? " [" : " ").append(tabs.getTabAt(i).getText())
                .append(tabs.getTabAt(i).isSelected() ? "]" : "");
        System.out.println(line);

        System.out.println("Webcams:");
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            System.out.println("  " + ((TextView) item.findViewById(R.id.title)).getText());
        }
    }
}
