/*
 * Binds LanguageActivity's toolbar, shadow and language list by id. The toolbar and list are cast
 * to their field types; the shadow is kept as a plain View. unbind nulls all three fields.
 */
package com.torverex.skylinewebcams.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

/**
 * Butterknife view-binder
 */
public class LanguageActivity$$ViewBinder<T extends LanguageActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.shadow, "field 'shadow'");
		target.shadow = view;
		view = finder.findRequiredView(source, R.id.languageList, "field 'list'");
		target.list = finder.castView(view, R.id.languageList, "field 'list'");
	}

	@Override
	public void unbind(T target) {
		target.toolbar = null;
		target.shadow = null;
		target.list = null;
	}
}
