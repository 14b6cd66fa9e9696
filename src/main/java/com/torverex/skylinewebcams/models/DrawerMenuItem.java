package com.torverex.skylinewebcams.models;

import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.fragments.ExploreFragment;
import com.torverex.skylinewebcams.fragments.FavoriteFragment;
import com.torverex.skylinewebcams.fragments.HomeFragment;
import com.torverex.skylinewebcams.fragments.SettingsFragment;

/**
 * Drawer entries. The order is the drawer's row order (SWDrawerMenu checks ordinal() + 1) and
 * HomeActivity saves the ordinal, so do not reorder. LOGIN is the access button, not a row.
 * Checkable items load their fragment into the home container; the others run an action.
 */
public enum DrawerMenuItem {
    HOME(R.string.drawermenu__home, R.drawable.drawermenu_icon_home, true, HomeFragment.class),
    EXPLORE(R.string.drawermenu__explore_live_cams, R.drawable.drawermenu_icon_explore, true, ExploreFragment.class),
    FAVORITES(R.string.drawermenu__my_favourites, R.drawable.drawermenu_icon_favorites, true, FavoriteFragment.class),
    ABOUT(R.string.drawermenu__about, R.drawable.drawermenu_icon_about, false, null),
    SETTINGS(R.string.drawermenu__settings, R.drawable.drawermenu_icon_settings, true, SettingsFragment.class),
    TELL_A_FRIENDS(R.string.drawermenu__tell_a_friend, R.drawable.drawermenu_icon_tell_a_friend, false, null),
    RATE_APP(R.string.drawermenu__rate_app, R.drawable.drawermenu_icon_rate_app, false, null),
    LOGIN(R.string.login, R.drawable.drawermenu_icon_login, false, null);

    private final int textResId;
    private final int imageResId;
    private final boolean checkable;
    private final Class fragmentClass;

    DrawerMenuItem(int textResId, int imageResId, boolean checkable, Class fragmentClass) {
        this.textResId = textResId;
        this.imageResId = imageResId;
        this.checkable = checkable;
        this.fragmentClass = fragmentClass;
    }

    public int getTextResId() {
        return textResId;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isCheckable() {
        return checkable;
    }

    /**
     * The fragment shown for a checkable item, null for the others.
     */
    public Class getFragmentClass() {
        return fragmentClass;
    }
}
