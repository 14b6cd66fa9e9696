/*
 * Copies the swipe layout, grid and empty-message views of a HomeWebcamGrid into its fields by
 * resource id, and clears those fields again on unbind.
 */
package com.torverex.skylinewebcams.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

public class HomeWebcamGrid$$ViewBinder<T extends HomeWebcamGrid> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view must exist in the inflated layout, because findRequiredView fails otherwise; the
     * quoted field name labels that failure.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
        target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.empty, "field 'emptyMessage'");
        target.emptyMessage = finder.castView(view, R.id.empty, "field 'emptyMessage'");
    }

    @Override public void unbind(T target) {
        target.swipe = null;
        target.recyclerView = null;
        target.emptyMessage = null;
    }
}
