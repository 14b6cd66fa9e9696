/*
 * Implements a player control bar: play/pause and fullscreen toggles, a seek bar, and elapsed and
 * total time counters. Each constructor inflates the layout into this LinearLayout and binds its
 * views. setSWVideoPlayer registers callbacks that keep the controls in step with the player's
 * state. The seek bar stays inert until the player reports a duration; a drag then pauses
 * playback, and releasing it seeks and resumes. An optional ActivityDelegate receives fullscreen
 * requests and error ids, plus avoidHide calls whenever the user interacts. show and hide fade the
 * bar's alpha.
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
import com.torverex.skylinewebcams.utils.StringUtils;
import com.torverex.skylinewebcams.utils.Tools;

public class CustomMediaController extends LinearLayout {

 @Bind(R.id.play_pause) CheckedTextView playPause;
 @Bind(R.id.fullscreen) CheckedTextView fullScreen;
 @Bind(R.id.mediacontroller_progress) DisabledSeekBar seekBar;
 @Bind(R.id.progressCounter) TextView progressCounter;
 @Bind(R.id.totalCounter) TextView totalCounter;
 /**
  * Used as the fade duration in show and hide.
  */
 @BindInt(R.integer.config_shortAnimTime) int shortAnimTime;

 private ActivityDelegate activityDelegate;

 /**
  * For playPause, checked means playing (the pause state), so SET_PLAY unchecks it and SET_PAUSE
  * checks it.
  */
 private final boolean SET_PLAY = false;
 private final boolean SET_PAUSE = true;
 /**
  * fullScreen is checked when the screen is not in portrait mode.
  */
 private final boolean SET_FULLSCREEN_ON = true;
 private final boolean SET_FULLSCREEN_OFF = false;

 private SWVideoPlayer swVideoPlayer;

 public CustomMediaController(Context context) {
  super(context);
  init(context);
 }

 public CustomMediaController(Context context, AttributeSet attrs) {
  super(context, attrs);
  init(context);
 }

 public CustomMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
  super(context, attrs, defStyleAttr);
  init(context);
 }

 @TargetApi(Build.VERSION_CODES.LOLLIPOP)
 public CustomMediaController(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
  super(context, attrs, defStyleAttr, defStyleRes);
  init(context);
 }

 private void init(Context ctx) {
  // attachToRoot is true, so the layout's children become children of this view; ButterKnife.bind
  // must run after this because it finds them by id.
  LayoutInflater.from(ctx).inflate(R.layout.component__controllers, this, true);
  ButterKnife.bind(this);

  playPause.setOnClickListener(clickListener);
  fullScreen.setOnClickListener(clickListener);
 }

 /**
  * This must be called before the play/pause button or the seek bar is used, because their
  * handlers call swVideoPlayer directly.
  */
 public void setSWVideoPlayer(SWVideoPlayer videoPlayer) {
  swVideoPlayer = videoPlayer;
  videoPlayer.setElapsedTimeUpdater(elapsedTimeUpdater);
  videoPlayer.setMediaPlayerEvents(mediaPlayerEvents);
 }

 private SWVideoPlayer.ElapsedTimeUpdater elapsedTimeUpdater = new SWVideoPlayer.ElapsedTimeUpdater() {
  @Override
  public void onTimeChanged(int timeInSec) {
   // Times are whole seconds here, matching the seek bar's max set in onDurationDetected.
   // DisabledSeekBar drops these progress updates until a duration has enabled it.
   progressCounter.setText(StringUtils.stringForTime(timeInSec, true));
   seekBar.setProgress(timeInSec);
  }
 };

 private SWVideoPlayer.MediaPlayerEvents mediaPlayerEvents = new SWVideoPlayer.MediaPlayerEvents() {

  @Override
  public void onStartVideo() {
   playPause.setChecked(SET_PAUSE);
  }

  @Override
  public void onPauseVideo() {
   playPause.setChecked(SET_PLAY);
  }

  @Override
  public void onBufferingUpdate(int percentage) {

  }

  @Override
  public void onBufferingStart() {
   Tools.msg(" >>> Start buffering ");
  }

  @Override
  public void onBufferingEnd() {
   Tools.msg(" >>> End buffering ");
  }

  @Override
  public void onVideoStarted() {
   Tools.msg(" >>> Video started... ");
  }

  @Override
  public void onDurationDetected(int durationInMillis) {
   // Integer division truncates the duration, e.g. 90500 ms becomes 90 s, which is both displayed
   // and used as the seek bar max.
   int totalDurationInSec = durationInMillis / 1000;

   seekBar.setDisabled(false);
   totalCounter.setVisibility(View.VISIBLE);
   totalCounter.setText(StringUtils.stringForTime(totalDurationInSec, true));
   seekBar.setMax(totalDurationInSec);
   // A new listener replaces any earlier one each time a duration is reported.
   seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
    // Holds the last value the user dragged to, starting at 0; onStopTrackingTouch seeks to it.
    int progress;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
     // Programmatic progress changes from the time updater are ignored here; only user drags
     // update the counter.
     if (fromUser) {
      if (activityDelegate != null) activityDelegate.avoidHide();
      this.progress = progress;

      progressCounter.setText(StringUtils.stringForTime(progress, true));
     }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
     // Pausing on touch keeps playback time updates from fighting the drag.
     swVideoPlayer.onPauseVideo();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
     swVideoPlayer.seekTo(progress);
     swVideoPlayer.onStartVideo();
    }
   });
  }

  @Override
  public void onVideoEndend() {
   // Only the counter is reset; the seek bar position is left unchanged.
   progressCounter.setText(StringUtils.stringForTime(0, true));
   playPause.setChecked(SET_PLAY); // The video has been stopped
  }

  @Override
  public void onError(int stringId) {
   if (activityDelegate != null) activityDelegate.onErrorDelegate(stringId);
   progressCounter.setText(StringUtils.stringForTime(0, true));
   playPause.setChecked(SET_PLAY);
  }
 };

 public void updateVisibility(boolean isVisible) {
  if (isVisible) { show(); } else { hide(); }
 }

 public void updateFullScreenIcon(boolean isPortrait) {
  fullScreen.setChecked(!isPortrait);
 }

 public void hide() {
  // The view becomes GONE only after the fade completes, so it stops taking layout space and
  // touches without cutting the animation short.
  animate().alpha(0f).setDuration(shortAnimTime).setListener(new SimpleAnimatorListener() {
   @Override
   public void onAnimationEnd(Animator animation) {
    setVisibility(GONE);
   }
  });
 }

 public void show() {
  // VISIBLE is set when the fade starts, so the fade-in can be seen.
  animate().alpha(1f).setDuration(shortAnimTime).setListener(new SimpleAnimatorListener() {
   @Override
   public void onAnimationStart(Animator animation) {
    setVisibility(VISIBLE);
   }
  });
 }

 public void setActivityDelegateAndSync(ActivityDelegate activityDelegate, boolean portraitMode) {
  this.activityDelegate = activityDelegate;
  updateFullScreenIcon(portraitMode);
 }

 private View.OnClickListener clickListener = new View.OnClickListener() {
  @Override
  public void onClick(View v) {
   switch (v.getId()) {
    case R.id.play_pause:
     if (activityDelegate != null) activityDelegate.avoidHide();
     // An idle player restarts, and a prepared player toggles between play and pause. In any other
     // state the tap only calls avoidHide.
     if (swVideoPlayer.isIdle()) {
      swVideoPlayer.restartVideo();
     } else if (swVideoPlayer.isPrepared()) {
      if (swVideoPlayer.isPlaying()) {
       swVideoPlayer.onPauseVideo();
      } else {
       swVideoPlayer.onStartVideo();
      }
     }
     break;
    case R.id.fullscreen:
     if (activityDelegate != null) activityDelegate.avoidHide();
     if (activityDelegate != null) activityDelegate.onFullScreenRequested();
     break;
   }
  }
 };

 /**
  * No-op base class, so each anonymous listener overrides only the one callback it needs.
  */
 private class SimpleAnimatorListener implements Animator.AnimatorListener {
  @Override public void onAnimationStart(Animator animation) {}
  @Override public void onAnimationEnd(Animator animation) {}
  @Override public void onAnimationCancel(Animator animation) {}
  @Override public void onAnimationRepeat(Animator animation) {}
 }

 public interface ActivityDelegate {
  void onFullScreenRequested();
  void onErrorDelegate(int messageStringId);
  void avoidHide();
 }
}
