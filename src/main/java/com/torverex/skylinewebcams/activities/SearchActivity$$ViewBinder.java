/*
 * Binds the search screen's views onto a SearchActivity: bind looks up each required view by id in
 * the source and casts it where the field has a narrower type, and unbind clears the same four
 * fields.
 */
package com.torverex.skylinewebcams.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.shadow, "field 'shadow'");
    // The shadow field is a plain View, so it is assigned without a cast.
    target.shadow = view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'resultList'");
    target.resultList = finder.castView(view, R.id.recyclerView, "field 'resultList'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");
  }

  /**
   * Nulling the fields drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.shadow = null;
    target.resultList = null;
    target.swipe = null;
  }
}
