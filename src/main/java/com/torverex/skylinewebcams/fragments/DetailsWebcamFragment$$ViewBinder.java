package com.torverex.skylinewebcams.fragments;

import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.ui.SponsorBox;
import com.torverex.skylinewebcams.ui.WebcamDetailsInfoBox;
import com.torverex.skylinewebcams.ui.WebcamDetailsInfoTextV2;
import com.torverex.skylinewebcams.ui.player.ExoVideoPlayer;

/**
 * Binds each view field by id from the inflated layout. findRequiredView fails with the field name
 * when an id is missing, and castView fails when the view has another type.
 */
public class DetailsWebcamFragment$$ViewBinder<T extends DetailsWebcamFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.root = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.root, "field 'root'"), R.id.root, "field 'root'");
        target.videoPlayerBox = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.videoPlayerBox, "field 'videoPlayerBox'"), R.id.videoPlayerBox, "field 'videoPlayerBox'");
        target.exoVideoPlayer = (ExoVideoPlayer) finder.castView((View) finder.findRequiredView(source, R.id.exoVideoPlayer, "field 'exoVideoPlayer'"), R.id.exoVideoPlayer, "field 'exoVideoPlayer'");
        target.infoContainer = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.infoContainer, "field 'infoContainer'"), R.id.infoContainer, "field 'infoContainer'");
        target.scrollView = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
        target.infoBox = (WebcamDetailsInfoBox) finder.castView((View) finder.findRequiredView(source, R.id.infoBox, "field 'infoBox'"), R.id.infoBox, "field 'infoBox'");
        target.infoText = (WebcamDetailsInfoTextV2) finder.castView((View) finder.findRequiredView(source, R.id.infoText, "field 'infoText'"), R.id.infoText, "field 'infoText'");
        target.sponsorBox = (SponsorBox) finder.castView((View) finder.findRequiredView(source, R.id.sponsorBox, "field 'sponsorBox'"), R.id.sponsorBox, "field 'sponsorBox'");
        // adviewShadow is declared as a plain View, so no cast is needed.
        target.adviewShadow = (View) finder.findRequiredView(source, R.id.adviewShadow, "field 'adviewShadow'");
        target.banner = (AdView) finder.castView((View) finder.findRequiredView(source, R.id.adView, "field 'banner'"), R.id.adView, "field 'banner'");
        target.swipe = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe, "field 'swipe'"), R.id.swipe, "field 'swipe'");
        // Dimensions are read with getDimensionPixelSize, so the toolbar elevation and controller
        // height are whole pixels.
        Resources res = finder.getContext(source).getResources();
        target.toolbarElevation = res.getDimensionPixelSize(R.dimen.toolbar__elevation);
        target.controllerHeight = res.getDimensionPixelSize(R.dimen.controller__height);
        target.shortAnimTime = res.getInteger(android.R.integer.config_shortAnimTime);
    }

    /**
     * Only the view references are cleared. The resource values read in bind stay on the target.
     */
    @Override
    public void unbind(T target) {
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
