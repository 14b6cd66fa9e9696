/*
 * Wires a CustomMediaController to its views. bind looks up each required child view by resource
 * id, casts it to the field's declared type and stores it on the target. It then reads the short
 * animation duration from resources. unbind clears only the view fields, so the target stops
 * holding its views while shortAnimTime keeps its value.
 */
package com.torverex.skylinewebcams.ui.player;

import android.view.View;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

public class CustomMediaController$$ViewBinder<T extends CustomMediaController> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent; the quoted field
    // name only labels that failure.
    view = finder.findRequiredView(source, R.id.play_pause, "field 'playPause'");
    target.playPause = finder.castView(view, R.id.play_pause, "field 'playPause'");
    view = finder.findRequiredView(source, R.id.fullscreen, "field 'fullScreen'");
    target.fullScreen = finder.castView(view, R.id.fullscreen, "field 'fullScreen'");
    view = finder.findRequiredView(source, R.id.mediacontroller_progress, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.mediacontroller_progress, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.progressCounter, "field 'progressCounter'");
    target.progressCounter = finder.castView(view, R.id.progressCounter, "field 'progressCounter'");
    view = finder.findRequiredView(source, R.id.totalCounter, "field 'totalCounter'");
    target.totalCounter = finder.castView(view, R.id.totalCounter, "field 'totalCounter'");
    // This is a plain int resolved through the source's context, not a view, which is why unbind
    // leaves it alone.
    target.shortAnimTime = finder.getContext(source).getResources().getInteger(R.integer.config_shortAnimTime);
  }

  @Override public void unbind(T target) {
    target.playPause = null;
    target.fullScreen = null;
    target.seekBar = null;
    target.progressCounter = null;
    target.totalCounter = null;
  }
}
