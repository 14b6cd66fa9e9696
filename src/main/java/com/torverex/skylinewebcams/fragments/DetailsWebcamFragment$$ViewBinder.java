/*
 * Copies the views and resource values that the webcam details fragment needs into its
 * package-private fields, and clears the view fields again. bind looks up each view by id in
 * source through the ButterKnife Finder and casts it to the field's type. unbind must come after
 * bind, and it leaves the three resource-derived ints in place.
 */
package com.torverex.skylinewebcams.fragments;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

public class DetailsWebcamFragment$$ViewBinder<T extends DetailsWebcamFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an exception naming the field when the id is absent from the
        // inflated layout, so every id bound here must exist in that layout.
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.root = finder.castView(finder.findRequiredView(source, R.id.root, "field 'root'"), R.id.root, "field 'root'");
        target.videoPlayerBox = finder.castView(finder.findRequiredView(source, R.id.videoPlayerBox, "field 'videoPlayerBox'"), R.id.videoPlayerBox, "field 'videoPlayerBox'");
        target.exoVideoPlayer = finder.castView(finder.findRequiredView(source, R.id.exoVideoPlayer, "field 'exoVideoPlayer'"), R.id.exoVideoPlayer, "field 'exoVideoPlayer'");
        target.infoContainer = finder.castView(finder.findRequiredView(source, R.id.infoContainer, "field 'infoContainer'"), R.id.infoContainer, "field 'infoContainer'");
        target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
        target.infoBox = finder.castView(finder.findRequiredView(source, R.id.infoBox, "field 'infoBox'"), R.id.infoBox, "field 'infoBox'");
        target.infoText = finder.castView(finder.findRequiredView(source, R.id.infoText, "field 'infoText'"), R.id.infoText, "field 'infoText'");
        target.sponsorBox = finder.castView(finder.findRequiredView(source, R.id.sponsorBox, "field 'sponsorBox'"), R.id.sponsorBox, "field 'sponsorBox'");
        // Declared as a plain View, so it is stored without the cast step.
        target.adviewShadow = finder.findRequiredView(source, R.id.adviewShadow, "field 'adviewShadow'");
        // The field name differs from the id: banner is filled from the adView id, and the
        // description string names the field for error messages.
        target.banner = finder.castView(finder.findRequiredView(source, R.id.adView, "field 'banner'"), R.id.adView, "field 'banner'");
        target.swipe = finder.castView(finder.findRequiredView(source, R.id.swipe, "field 'swipe'"), R.id.swipe, "field 'swipe'");
        // Resources come from the context of source, so the dimensions are pixel sizes for the
        // current display, rounded to whole pixels by getDimensionPixelSize.
        Resources res = finder.getContext(source).getResources();
        target.toolbarElevation = res.getDimensionPixelSize(R.dimen.toolbar__elevation);
        target.controllerHeight = res.getDimensionPixelSize(R.dimen.controller__height);
        target.shortAnimTime = res.getInteger(android.R.integer.config_shortAnimTime);
    }

    @Override
    public void unbind(T target) {
        // Only view references are cleared, so the fragment stops holding its views after unbind;
        // the ints keep their values.
        target.toolbar = null;
        target.root = null;
        target.videoPlayerBox = null;
        target.exoVideoPlayer = null;
        target.infoContainer = null;
        target.scrollView = null;
        target.infoBox = null;
        target.infoText = null;
        target.sponsorBox = null;
        target.adviewShadow = null;
        target.banner = null;
        target.swipe = null;
    }
}
