/*
 * Wires HomeActivity's annotated fields to the views of the given source. Each view is looked up
 * by id, cast to the field's type where that type is narrower than View, and stored on the target.
 * The toolbar elevation dimension is also read in whole pixels. unbind nulls every view field
 * again; elevation is a plain int and keeps its value.
 */
package com.torverex.skylinewebcams.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

/**
 * Butterknife view-binder
 */
public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		// findRequiredView fails when the id is not in the layout, and the description string
		// names the field in that error.
		view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
		target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
		view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
		target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
		target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
		view = finder.findRequiredView(source, R.id.shadow, "field 'shadow'");
		// shadow and logo are declared as plain View, so no cast is needed.
		target.shadow = view;
		view = finder.findRequiredView(source, R.id.drawer, "field 'menu'");
		target.menu = finder.castView(view, R.id.drawer, "field 'menu'");
		view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
		target.logo = view;
		// getDimensionPixelSize converts the dimension to whole pixels, rounding.
		target.elevation = finder.getContext(source).getResources()
			.getDimensionPixelSize(R.dimen.toolbar__elevation);
	}

	@Override
	public void unbind(T target) {
		target.drawerLayout = null;
		target.appbar = null;
		target.toolbar = null;
		target.tabs = null;
		target.shadow = null;
		target.menu = null;
		target.logo = null;
	}
}
