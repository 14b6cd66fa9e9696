/*
 * Draws a video player's playback controls and passes state and user input between the player and
 * the screen. The player pushes state in through the onVideo methods, onTimeChanged, onError and
 * updateFullScreenIcon. These set the play/pause check, the seek bar and the time counters, all in
 * whole seconds. Clicks and seek-bar drags go out the other way, as event objects sent through the
 * one EventCallback given to setEventCallack. Showing and hiding fade the alpha over the
 * platform's short animation time.
 */
package com.torverex.skylinewebcams.ui.player;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindInt;
import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.player.events.ControllerFullscreenPressedEvent;
import com.torverex.skylinewebcams.player.events.ControllerPlayPausePressedEvent;
import com.torverex.skylinewebcams.player.events.VPAvoidHideEvent;
import com.torverex.skylinewebcams.player.events.VPErrorEvent;
import com.torverex.skylinewebcams.player.events.VPPauseEvent;
import com.torverex.skylinewebcams.player.events.VPSeekAndPlayEvent;
import com.torverex.skylinewebcams.utils.StringUtils;
import com.torverex.skylinewebcams.utils.Tools;

public class ExoMediaController extends LinearLayout {

    /**
     * These are the values for playPause's checked state: checked means playing and unchecked
     * means stopped, matching how onVideoReady sets it straight from isPlaying.
     */
    private final boolean SET_PLAY = false, SET_PAUSE = true;
    @Bind(R.id.play_pause) CheckedTextView playPause;
    @Bind(R.id.fullscreen) CheckedTextView fullScreen;
    @Bind(R.id.mediacontroller_progress) DisabledSeekBar seekBar;
    @Bind(R.id.progressCounter) TextView progressCounter;
    @Bind(R.id.totalCounter) TextView totalCounter;
    @BindInt(android.R.integer.config_shortAnimTime) int shortAnimTime;
    private EventCallback eventCallack;
    /**
     * Stays -1 until the first positive duration arrives and is never reset, so the seek bar's max
     * and its listener are set only once per instance.
     */
    private int durationInSec = -1;

    public ExoMediaController(Context context) {
        super(context);
        init(context);
    }

    public ExoMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExoMediaController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ExoMediaController(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context ctx) {

        // The inflated children are attached to this layout so that the binding on the next line
        // can find them by id within this view.
        LayoutInflater.from(ctx).inflate(R.layout.component__controllers, this, true);
        ButterKnife.bind(this);

        playPause.setOnClickListener(clickListener);
        fullScreen.setOnClickListener(clickListener);
    }

    /**
     * Fades to transparent and sets GONE only when the fade ends, so the view stays visible while
     * it fades and afterwards takes no space or touches.
     */
    private void hide() {
        animate().alpha(0).setDuration(shortAnimTime)
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setVisibility(GONE);
                    }
                });
    }

    /**
     * Sets VISIBLE as soon as the fade starts, so the rise from alpha 0 to 1 can be seen.
     */
    private void show() {
        animate().alpha(1).setDuration(shortAnimTime)
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setVisibility(VISIBLE);
                    }
                });
    }

    public void onVideoBuffering(int percentage) {
        Tools.msg("Buffering: " + percentage);
    }

    public void onVideoEnd() {
        playPause.setChecked(SET_PLAY);
    }

    public void onVideoPreparing() {
    }

    public void onVideoIdle() {
    }

    public void onVideoReady(long durationInMillis, boolean isPlaying) {

        playPause.setChecked(isPlaying);

        // The seek bar is set up only once, when the duration first becomes known
        if (durationInSec < 0 && durationInMillis > 0) {

            // Example: 95500 ms becomes 95 s, so the bar runs from 0 to 95 with one step per
            // second, and the remaining 500 ms are dropped.
            durationInSec = (int) (durationInMillis / 1000);
            seekBar.setDisabled(false);
            totalCounter.setVisibility(VISIBLE);
            totalCounter.setText(StringUtils.stringForTime(durationInSec, true));
            seekBar.setMax(durationInSec);

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                int progress;

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Calls to setProgress from onTimeChanged also reach this method, and they are
                    // skipped so that playback ticks raise no events.
                    if (fromUser) {
                        eventCallack.onEvent(new VPAvoidHideEvent());
                        this.progress = progress;
                        progressCounter.setText(StringUtils.stringForTime(progress, true));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Pauses playback while the thumb is held, so the position does not move under
                    // the user's finger.
                    eventCallack.onEvent(new VPPauseEvent());
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seeks to the second the bar shows, then resumes playback.
                    eventCallack.onEvent(new VPSeekAndPlayEvent(seekBar.getProgress(), true));
                }
            });
        }
    }

    public void onError(VPErrorEvent event) {
        // Shows 0 seconds and the stopped state, and leaves the seek bar's position as it was.
        progressCounter.setText(StringUtils.stringForTime(0, true));
        playPause.setChecked(SET_PLAY);
    }

    public void onTimeChanged(long timeInMillis) {

        int oldValue = seekBar.getProgress();
        // Truncates to whole seconds, so 12800 ms gives 12. The bar and the counter change only
        // when the second changes, so ticks within the same second cause no redraw.
        int newValue = (int) (timeInMillis / 1000);

        if (oldValue != newValue) {
            progressCounter.setText(StringUtils.stringForTime(newValue, true));
            seekBar.setProgress(newValue);
        }
    }

    public void updateFullScreenIcon(boolean isPortrait) {
        // The button is checked in landscape and unchecked in portrait.
        fullScreen.setChecked(!isPortrait);
    }

    public void updateVisibility(boolean isVisible) {
        if (isVisible) {
            show();
        } else {
            hide();
        }
    }

    /**
     * Clicks and seek-bar gestures call this callback directly, so it is expected to be set before
     * the view receives input.
     */
    public void setEventCallack(EventCallback eventCallack) {
        this.eventCallack = eventCallack;
    }

    // Event Callbacks

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Sent for every click, ahead of the event for the specific button.
            eventCallack.onEvent(new VPAvoidHideEvent());

            switch (v.getId()) {
                case R.id.play_pause:
                    eventCallack.onEvent(new ControllerPlayPausePressedEvent());
                    break;
                case R.id.fullscreen:
                    // Flips the icon at once, and updateFullScreenIcon may set it again later from
                    // the actual orientation.
                    fullScreen.toggle();
                    eventCallack.onEvent(new ControllerFullscreenPressedEvent(v));
                    break;
            }
        }
    };

    // Listeners

    public interface EventCallback {
        /**
         * Receives events of different classes as Object, so receivers tell them apart by type.
         */
        void onEvent(Object event);
    }

    // Adapters

    private class SimpleAnimatorListener implements Animator.AnimatorListener {

        /**
         * These empty bodies let hide and show each override only the one callback they need.
         */
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}
