/*
 * Fills the fragment's viewPager field from the required view with that id in the given source
 * when bound, and sets the field back to null when unbound.
 */
package com.torverex.skylinewebcams.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
  }
}
