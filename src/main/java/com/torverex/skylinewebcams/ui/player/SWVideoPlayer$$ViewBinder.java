/*
 * Looks up the player's texture view and progress bar by id in the inflated layout and assigns
 * them to its fields. If either id is absent the lookup fails, and the quoted field name appears
 * in the error; unbind clears both references.
 */
package com.torverex.skylinewebcams.ui.player;

import android.view.View;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

public class SWVideoPlayer$$ViewBinder<T extends SWVideoPlayer> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textureView, "field 'textureView'");
        target.textureView = finder.castView(view, R.id.textureView, "field 'textureView'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    }

    @Override public void unbind(T target) {
        target.textureView = null;
        target.progressBar = null;
    }
}
