/*
 * Provides a SeekBar that starts disabled: while disabled it ignores touch input and drops
 * progress updates. setDisabled(false) enables both.
 */
package com.torverex.skylinewebcams.ui.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class DisabledSeekBar extends SeekBar {

 private boolean isDisabled = true;

 public DisabledSeekBar(Context context) {
  super(context);
 }

 public DisabledSeekBar(Context context, AttributeSet attrs) {
  super(context, attrs);
 }

 public DisabledSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
  super(context, attrs, defStyleAttr);
 }

 @TargetApi(Build.VERSION_CODES.LOLLIPOP)
 public DisabledSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
  super(context, attrs, defStyleAttr, defStyleRes);
 }

 @Override
 public boolean onTouchEvent(MotionEvent event) {
  // The short-circuit skips super entirely while disabled, so the thumb can't be dragged and the
  // event is reported as not handled.
  return !isDisabled && super.onTouchEvent(event);
 }

 public void setDisabled(boolean disabled) {
  isDisabled = disabled;
 }

 @Override
 public synchronized void setProgress(int progress) {
  // Updates made while disabled are discarded, not stored; after enabling, the next call takes
  // effect.
  if (!isDisabled) super.setProgress(progress);
 }
}
