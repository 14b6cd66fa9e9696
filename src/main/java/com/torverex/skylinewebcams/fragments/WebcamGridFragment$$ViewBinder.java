/*
 * Looks up the view with id recyclerView in the source, casts it into the WebcamGridFragment's
 * recyclerView field, and sets that field back to null on unbind.
 */
package com.torverex.skylinewebcams.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

/**
 * Bind View and Resources
 */
public class WebcamGridFragment$$ViewBinder<T extends WebcamGridFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
