/*
 * Fills a WebcamGridAdapter.ViewHolder by looking up each view it needs by id and casting it to
 * the field's type, then reads the two flag colours from resources; unbind drops the view
 * references again.
 */
package com.torverex.skylinewebcams.adapters;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

public class WebcamGridAdapter$ViewHolder$$ViewBinder<T extends WebcamGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the row
    // layout, so every listed id must exist there.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = view;
    view = finder.findRequiredView(source, R.id.flag, "field 'flagTv'");
    target.flagTv = finder.castView(view, R.id.flag, "field 'flagTv'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.thumb, "field 'thumb'");
    target.thumb = finder.castView(view, R.id.thumb, "field 'thumb'");
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view = finder.findRequiredView(source, R.id.favorite, "field 'favorite'");
    target.favorite = finder.castView(view, R.id.favorite, "field 'favorite'");
    // Colours come from the resources of the source's context at bind time, so they follow the
    // active configuration.
    Resources res = finder.getContext(source).getResources();
    target.worldWonderBg = res.getColor(R.color.flag__worldwonder);
    target.worldHeritageBg = res.getColor(R.color.flag__worldheritage);
  }

  @Override
  public void unbind(T target) {
    // Only view fields are reset; the two colour ints keep their values.
    target.container = null;
    target.flagTv = null;
    target.title = null;
    target.thumb = null;
    target.share = null;
    target.favorite = null;
  }
}
