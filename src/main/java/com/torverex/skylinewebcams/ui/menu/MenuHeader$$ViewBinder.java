/*
 * Fills MenuHeader's fields once its views exist: bind looks up the welcome TextView by id and
 * loads prefixName from the string resources, and unbind clears only the view reference, keeping
 * the string.
 */
package com.torverex.skylinewebcams.ui.menu;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

public class MenuHeader$$ViewBinder<T extends com.torverex.skylinewebcams.ui.menu.MenuHeader> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name goes into the error raised when no view with this id is found.
    view = finder.findRequiredView(source, R.id.welcome, "field 'welcome'");
    target.welcome = finder.castView(view, R.id.welcome, "field 'welcome'");

    Context context = finder.getContext(source);
    target.prefixName = context.getResources().getString(R.string.drawermenu__header_prefixname);
  }

  @Override public void unbind(T target) {
    target.welcome = null;
  }
}
