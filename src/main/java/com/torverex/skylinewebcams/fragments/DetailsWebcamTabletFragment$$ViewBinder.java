/*
 * Binds the tablet webcam details fragment's views and resource values after its layout is
 * inflated, and releases the view references afterwards. bind looks up each view id in source,
 * casts it to the type of the matching field, and assigns it to the target. It then reads pixel
 * sizes and the platform's short animation duration from the resources of the source's context.
 * unbind clears the same view fields.
 */
package com.torverex.skylinewebcams.fragments;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

public class DetailsWebcamTabletFragment$$ViewBinder<T extends DetailsWebcamTabletFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, reporting the quoted field description, when the id is missing from
    // the inflated layout, so every id here must exist in the target's layout. castView then casts
    // the result to the declared type of the field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // shadow and adviewShadow are declared as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.shadow, "field 'shadow'");
    target.shadow = view;
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.videoPlayerBox, "field 'videoPlayerBox'");
    target.videoPlayerBox = finder.castView(view, R.id.videoPlayerBox, "field 'videoPlayerBox'");
    view = finder.findRequiredView(source, R.id.exoVideoPlayer, "field 'exoVideoPlayer'");
    target.exoVideoPlayer = finder.castView(view, R.id.exoVideoPlayer, "field 'exoVideoPlayer'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.infoBox, "field 'infoBox'");
    target.infoBox = finder.castView(view, R.id.infoBox, "field 'infoBox'");
    view = finder.findRequiredView(source, R.id.infoText, "field 'infoText'");
    target.infoText = finder.castView(view, R.id.infoText, "field 'infoText'");
    view = finder.findRequiredView(source, R.id.sponsorBox, "field 'sponsorBox'");
    target.sponsorBox = finder.castView(view, R.id.sponsorBox, "field 'sponsorBox'");
    view = finder.findRequiredView(source, R.id.adviewShadow, "field 'adviewShadow'");
    target.adviewShadow = view;
    // The adView id fills the field named banner, which is why the description differs from the
    // id.
    view = finder.findRequiredView(source, R.id.adView, "field 'banner'");
    target.banner = finder.castView(view, R.id.adView, "field 'banner'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");
    // Resource values are read once per bind. toolbarElevation and elevation come from the same
    // dimension, so they always hold the same pixel size.
    Resources res =  finder.getContext(source).getResources();
    target.toolbarElevation = res.getDimensionPixelSize(R.dimen.toolbar__elevation);
    target.controllerHeight = res.getDimensionPixelSize(R.dimen.controller__height);
    target.marginBig = res.getDimensionPixelSize(R.dimen.wdInfoBox_marginBig);
    target.marginSmall = res.getDimensionPixelSize(R.dimen.wdInfoBox_marginSmall);
    target.shortAnimTime = res.getInteger(android.R.integer.config_shortAnimTime);
    target.elevation = res.getDimensionPixelSize(R.dimen.toolbar__elevation);
  }

  @Override
  public void unbind(T target) {
    // Only view references are cleared here; the dimension and integer fields keep the values from
    // the last bind.
    target.toolbar = null;
    target.shadow = null;
    target.root = null;
    target.videoPlayerBox = null;
    target.exoVideoPlayer = null;
    target.scrollView = null;
    target.infoBox = null;
    target.infoText = null;
    target.sponsorBox = null;
    target.adviewShadow = null;
    target.banner = null;
    target.swipe = null;
  }
}
