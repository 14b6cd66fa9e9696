package com.torverex.skylinewebcams.player.drm;

/**
 * DRM settings for Widevine DASH content. The MediaPlayer-based player negotiates no DRM, so the
 * content id is not kept.
 */
public class WidevineTestMediaDrmCallback {

    public WidevineTestMediaDrmCallback(String contentId) {
    }
}
