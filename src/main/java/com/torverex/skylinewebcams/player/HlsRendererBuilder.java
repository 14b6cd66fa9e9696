/*
 * Hands an HLS playlist to MediaPlayer through the parent's URI-plus-User-Agent data source. It
 * applies the audio flag only after that call succeeds.
 */
package com.torverex.skylinewebcams.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * An HLS playlist URL (live streams). Without audio the player is muted.
 */
public class HlsRendererBuilder extends ExtractorRendererBuilder {
    private final boolean isWithAudio;

    public HlsRendererBuilder(Context context, String userAgent, String url, boolean isWithAudio) {
        // The string is parsed here, so the parent only ever holds a Uri.
        super(context, userAgent, Uri.parse(url));
        this.isWithAudio = isWithAudio;
    }

    @Override
    public void setDataSource(MediaPlayer mediaPlayer) throws IOException {
        super.setDataSource(mediaPlayer);
        // When the parent throws an IOException, the volume is never touched.
        if (!isWithAudio) {
            mediaPlayer.setVolume(0f, 0f);
        }
    }
}
