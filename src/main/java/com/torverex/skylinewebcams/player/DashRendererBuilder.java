package com.torverex.skylinewebcams.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.torverex.skylinewebcams.player.drm.WidevineTestMediaDrmCallback;

import java.io.IOException;
import java.util.Collections;

/**
 * A DASH manifest URL, handed to MediaPlayer as it is; a manifest the platform cannot play ends in
 * the player's error path. MediaPlayer negotiates no DRM here, so the callback is not used.
 */
public class DashRendererBuilder implements ExoPlayerWrapper.RendererBuilder {
    private final Context context;
    private final String userAgent;
    private final String url;

    public DashRendererBuilder(Context context, String userAgent, String url,
                               WidevineTestMediaDrmCallback drmCallback) {
        this.context = context;
        this.userAgent = userAgent;
        this.url = url;
    }

    @Override
    public void setDataSource(MediaPlayer mediaPlayer) throws IOException {
        mediaPlayer.setDataSource(context, Uri.parse(url), Collections.singletonMap("User-Agent", userAgent));
    }
}
