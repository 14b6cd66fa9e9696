/*
 * Finds the required image and title views in the source, casts them into SponsorUi's imageView
 * and titleTv, and nulls both on unbind; a missing id makes findRequiredView fail the bind.
 */
package com.torverex.skylinewebcams.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

public class SponsorUi$$ViewBinder<T extends SponsorUi> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title, "field 'titleTv'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.titleTv = null;
  }
}
