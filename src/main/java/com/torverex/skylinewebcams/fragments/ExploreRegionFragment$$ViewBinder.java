/*
 * Wires the list and swipe views of an ExploreRegionFragment from its inflated layout: bind looks
 * up each id as a required view and casts it into the matching field, and unbind clears both
 * fields so the fragment drops its view references.
 */
package com.torverex.skylinewebcams.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

public class ExploreRegionFragment$$ViewBinder<T extends ExploreRegionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'regionsList'");
    target.regionsList = finder.castView(view, R.id.list, "field 'regionsList'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");
  }

  @Override public void unbind(T target) {
    target.regionsList = null;
    target.swipe = null;
  }
}
