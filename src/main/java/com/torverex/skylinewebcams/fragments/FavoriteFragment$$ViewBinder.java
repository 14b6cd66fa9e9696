/*
 * Binds the five views of a FavoriteFragment from its layout, each of which must be present.
 * notLoggedView, emptyView and loginBtn are stored as plain views, while swipe and webcamGrid are
 * cast to their field types. unbind nulls every field, so the fragment no longer references the
 * views once they are released.
 */
package com.torverex.skylinewebcams.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

public class FavoriteFragment$$ViewBinder<T extends FavoriteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notLoggedView, "field 'notLoggedView'");
    target.notLoggedView = view;
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'webcamGrid'");
    target.webcamGrid = finder.castView(view, R.id.recyclerView, "field 'webcamGrid'");
    view = finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.loginBtn, "field 'loginBtn'");
    target.loginBtn = view;
  }

  @Override public void unbind(T target) {
    target.notLoggedView = null;
    target.swipe = null;
    target.webcamGrid = null;
    target.emptyView = null;
    target.loginBtn = null;
  }
}
