/*
 * Connects the four view fields of ExoVideoPlayer to the views of its inflated layout and clears
 * them again. bind looks up each id under the given source and casts the view to the field's type.
 * unbind sets every field back to null, so the target holds no views afterwards.
 */
package com.torverex.skylinewebcams.ui.player;

import android.view.View;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

public class ExoVideoPlayer$$ViewBinder<T extends ExoVideoPlayer> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.surfaceView, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.mediaController, "field 'mediaController'");
    target.mediaController = finder.castView(view, R.id.mediaController, "field 'mediaController'");
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.surfaceView = null;
    target.progressBar = null;
    target.mediaController = null;
  }
}
