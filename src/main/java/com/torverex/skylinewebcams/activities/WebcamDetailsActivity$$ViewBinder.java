/*
 * Wires a WebcamDetailsActivity to its layout. bind looks up each view by id in the given source,
 * casts it to the field's type and stores it on the target, then reads two dimension sizes and the
 * platform's short animation time from the source's resources. unbind later clears the view fields
 * so the target stops holding views, while the three numeric fields keep their values.
 */
package com.torverex.skylinewebcams.activities;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

public class WebcamDetailsActivity$$ViewBinder<T extends WebcamDetailsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the id is absent, so each of
        // these eleven views must exist in the layout; the description string only feeds that
        // message.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        // castView converts the found view to the field's declared type, so a view of another type
        // in the layout fails here, at bind time, rather than at a later use.
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.root, "field 'root'");
        target.root = finder.castView(view, R.id.root, "field 'root'");
        view = finder.findRequiredView(source, R.id.swVideoPlayer, "field 'videoPlayer'");
        target.videoPlayer = finder.castView(view, R.id.swVideoPlayer, "field 'videoPlayer'");
        view = finder.findRequiredView(source, R.id.swVideoPlayerBox, "field 'videoPlayerBox'");
        target.videoPlayerBox = finder.castView(view, R.id.swVideoPlayerBox, "field 'videoPlayerBox'");
        view = finder.findRequiredView(source, R.id.infoContainer, "field 'infoContainer'");
        target.infoContainer = finder.castView(view, R.id.infoContainer, "field 'infoContainer'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.infoBox, "field 'infoBox'");
        target.infoBox = finder.castView(view, R.id.infoBox, "field 'infoBox'");
        view = finder.findRequiredView(source, R.id.sponsorBox, "field 'sponsorBox'");
        target.sponsorBox = finder.castView(view, R.id.sponsorBox, "field 'sponsorBox'");
        view = finder.findRequiredView(source, R.id.adView, "field 'banner'");
        target.banner = finder.castView(view, R.id.adView, "field 'banner'");
        view = finder.findRequiredView(source, R.id.mediaController, "field 'mediaController'");
        target.mediaController = finder.castView(view, R.id.mediaController, "field 'mediaController'");
        view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
        target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");

        // Resources come from the source's context, so the pixel sizes follow that context's
        // current density and configuration.
        Resources res = finder.getContext(source).getResources();
        target.toolbarElevation = res.getDimensionPixelSize(R.dimen.toolbar__elevation);
        target.controllerHeight = res.getDimensionPixelSize(R.dimen.controller__height);
        target.shortAnimTime = res.getInteger(android.R.integer.config_shortAnimTime);
    }

    @Override
    public void unbind(T target) {
        // Only view references are reset; toolbarElevation, controllerHeight and shortAnimTime are
        // plain ints and stay set.
        target.toolbar = null;
        target.root = null;
        target.videoPlayer = null;
        target.videoPlayerBox = null;
        target.infoContainer = null;
        target.scrollView = null;
        target.infoBox = null;
        target.sponsorBox = null;
        target.banner = null;
        target.mediaController = null;
        target.swipe = null;
    }

}
