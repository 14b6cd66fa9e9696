package com.torverex.skylinewebcams.listeners;

/**
 * Told by WebcamDataset whenever a webcam is added to or removed from the favourites.
 */
public interface FavoritesListener {
    void onFavoritesChanged();
}
