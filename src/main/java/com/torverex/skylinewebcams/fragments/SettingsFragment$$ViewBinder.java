/*
 * Looks up the version, language and openFavorite views in the source and casts each into the
 * matching SettingsFragment field, passing the quoted field name to the finder. Unbind sets the
 * same three fields back to null.
 */
package com.torverex.skylinewebcams.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

/**
 * Bind View and Resources
 */
public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.version, "field 'version'");
        target.version = finder.castView(view, R.id.version, "field 'version'");

        view = finder.findRequiredView(source, R.id.language, "field 'language'");
        target.language = finder.castView(view, R.id.language, "field 'language'");

        // The openFavorite field is a CheckedTextView, so the view with this id is cast to that
        // type.
        view = finder.findRequiredView(source, R.id.openFavorite, "field 'openFavorite'");
        target.openFavorite = finder.castView(view, R.id.openFavorite, "field 'openFavorite'");
    }

    @Override
    public void unbind(T target) {
        target.version = null;
        target.language = null;
        target.openFavorite = null;
    }
}
