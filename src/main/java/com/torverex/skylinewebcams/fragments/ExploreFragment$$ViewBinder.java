/*
 * ButterKnife binder for ExploreFragment: it looks up the required list and swipe views by id,
 * casts them into countryList and swipe, and clears both fields on unbind.
 */
package com.torverex.skylinewebcams.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

public class ExploreFragment$$ViewBinder<T extends com.torverex.skylinewebcams.fragments.ExploreFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'countryList'");
    target.countryList = finder.castView(view, R.id.list, "field 'countryList'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");
  }

  @Override public void unbind(T target) {
    target.countryList = null;
    target.swipe = null;
  }
}
