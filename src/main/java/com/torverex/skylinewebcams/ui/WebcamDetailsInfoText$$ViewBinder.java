/*
 * Finds the more label, title and description views by id, casting each to its field's declared
 * type, and reads the description line limit into MAX_LINES. castView reports the field name when
 * a view's type does not match; unbind nulls only the three views and leaves MAX_LINES set.
 */
package com.torverex.skylinewebcams.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

public class WebcamDetailsInfoText$$ViewBinder<T extends WebcamDetailsInfoText> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more, "field 'more'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionTv'");
    target.descriptionTv = finder.castView(view, R.id.description, "field 'descriptionTv'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.MAX_LINES = res.getInteger(R.integer.description_max_lines);
  }

  @Override public void unbind(T target) {
    target.more = null;
    target.titleTv = null;
    target.descriptionTv = null;
  }
}
