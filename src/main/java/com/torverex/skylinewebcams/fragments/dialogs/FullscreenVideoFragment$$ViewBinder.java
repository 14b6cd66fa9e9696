/*
 * Looks up the fullscreen video fragment's container, video player and toolbar views in its
 * inflated layout and stores them in the matching fields. unbind sets the fields back to null, so
 * they must not be used after it.
 */
package com.torverex.skylinewebcams.fragments.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

public class FullscreenVideoFragment$$ViewBinder<T extends FullscreenVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so the
    // layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = view;
    view = finder.findRequiredView(source, R.id.videoPlayer, "field 'exoVideoPlayer'");
    // castView converts the found view to the field's type and reports the quoted field if the
    // view has a different type.
    target.exoVideoPlayer = finder.castView(view, R.id.videoPlayer, "field 'exoVideoPlayer'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.container = null;
    target.exoVideoPlayer = null;
    target.toolbar = null;
  }
}
