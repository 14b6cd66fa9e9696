package com.torverex.skylinewebcams.player;

import android.content.Context;
import android.net.Uri;

import com.torverex.skylinewebcams.player.drm.WidevineTestMediaDrmCallback;

/**
 * A DASH manifest URL, handed to MediaPlayer as it is; a manifest the platform cannot play ends in
 * the player's error path. MediaPlayer negotiates no DRM here, so the callback is not used.
 */
public class DashRendererBuilder extends ExtractorRendererBuilder {

    public DashRendererBuilder(Context context, String userAgent, String url,
                               WidevineTestMediaDrmCallback drmCallback) {
        super(context, userAgent, Uri.parse(url));
    }
}
