/*
 * Sets SWDrawerMenu's access button and menu list from their ids and clears both in unbind;
 * headerView is not touched here, so SWDrawerMenu assigns it itself.
 */
package com.torverex.skylinewebcams.ui.menu;

import android.view.View;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

public class SWDrawerMenu$$ViewBinder<T extends com.torverex.skylinewebcams.ui.menu.SWDrawerMenu> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup raises an error that quotes the field name if the id is absent from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.accessBtn, "field 'accessBtn'");
    target.accessBtn = finder.castView(view, R.id.accessBtn, "field 'accessBtn'");
    view = finder.findRequiredView(source, R.id.menuList, "field 'menuList'");
    target.menuList = finder.castView(view, R.id.menuList, "field 'menuList'");
  }

  @Override public void unbind(T target) {
    target.accessBtn = null;
    target.menuList = null;
  }
}
