package com.torverex.skylinewebcams.player;

import android.content.Context;
import android.net.Uri;

import com.torverex.skylinewebcams.player.drm.SmoothStreamingTestMediaDrmCallback;

/**
 * A SmoothStreaming manifest URL, handed to MediaPlayer as it is; a manifest the platform cannot
 * play ends in the player's error path. MediaPlayer negotiates no DRM here, so the callback is not
 * used.
 */
public class SmoothStreamingRendererBuilder extends ExtractorRendererBuilder {

    public SmoothStreamingRendererBuilder(Context context, String userAgent, String url,
                                          SmoothStreamingTestMediaDrmCallback drmCallback) {
        super(context, userAgent, Uri.parse(url));
    }
}
