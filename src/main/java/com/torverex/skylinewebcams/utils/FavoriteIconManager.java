/*
 * Keeps a favourite flag as the level of a LevelListDrawable, 1 for favourite and 0 otherwise, so
 * the icon and the flag cannot diverge. isFavorite reads the flag back from the level, counting
 * any positive level, and toggle flips it through setFavorite.
 */
package com.torverex.skylinewebcams.utils;

import android.graphics.drawable.LevelListDrawable;

public class FavoriteIconManager {
    private boolean isInitialized = false;
    private LevelListDrawable icon;

    public FavoriteIconManager(LevelListDrawable icon, boolean isFavorite) {
        this.icon = icon;
        icon.setLevel((isFavorite) ? 1 : 0);
    }

    public FavoriteIconManager(LevelListDrawable icon) {
        this(icon, false);
    }

    public void setFavorite(boolean isFavorite) {
        // Only this marks the state as known; the constructor's value is a placeholder.
        isInitialized = true;
        icon.setLevel((isFavorite) ? 1 : 0);
    }

    public boolean isFavorite() {
        return icon.getLevel() > 0;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public void toggle() {
        setFavorite(!isFavorite());
    }
}
