package com.torverex.skylinewebcams.player.drm;

/**
 * DRM settings for SmoothStreaming content. The MediaPlayer-based player negotiates no DRM, so it
 * holds nothing.
 */
public class SmoothStreamingTestMediaDrmCallback {
}
