package com.torverex.skylinewebcams.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.util.Collections;

/**
 * An HLS playlist URL (live streams). Without audio the player is muted.
 */
public class HlsRendererBuilder implements ExoPlayerWrapper.RendererBuilder {
    private final Context context;
    private final String userAgent;
    private final String url;
    private final boolean isWithAudio;

    public HlsRendererBuilder(Context context, String userAgent, String url, boolean isWithAudio) {
        this.context = context;
        this.userAgent = userAgent;
        this.url = url;
        this.isWithAudio = isWithAudio;
    }

    @Override
    public void setDataSource(MediaPlayer mediaPlayer) throws IOException {
        mediaPlayer.setDataSource(context, Uri.parse(url), Collections.singletonMap("User-Agent", userAgent));
        if (!isWithAudio) {
            mediaPlayer.setVolume(0f, 0f);
        }
    }
}
