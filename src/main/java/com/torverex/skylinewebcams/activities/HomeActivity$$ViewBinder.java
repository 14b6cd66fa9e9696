package com.torverex.skylinewebcams.activities;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.ui.menu.SWDrawerMenu;

/**
 * Butterknife view-binder
 */
public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		view = (View) finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
		target.drawerLayout = (DrawerLayout) finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
		view = (View) finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
		target.appbar = (AppBarLayout) finder.castView(view, R.id.appbar, "field 'appbar'");
		view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = (View) finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
		target.tabs = (TabLayout) finder.castView(view, R.id.tabs, "field 'tabs'");
		view = (View) finder.findRequiredView(source, R.id.shadow, "field 'shadow'");
		// shadow and logo are plain View fields and need no cast.
		target.shadow = view;
		view = (View) finder.findRequiredView(source, R.id.drawer, "field 'menu'");
		target.menu = (SWDrawerMenu) finder.castView(view, R.id.drawer, "field 'menu'");
		view = (View) finder.findRequiredView(source, R.id.logo, "field 'logo'");
		target.logo = view;
		// Resolved as a pixel size to match the int @BindDimen field.
		target.elevation = finder.getContext(source).getResources()
			.getDimensionPixelSize(R.dimen.toolbar__elevation);
	}

	/**
	 * elevation is a primitive and is left as is.
	 */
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
