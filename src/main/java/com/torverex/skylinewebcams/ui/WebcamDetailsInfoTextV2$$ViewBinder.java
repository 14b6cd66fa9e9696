/*
 * Finds the title and description views by id, casting each to TextView, and reads the description
 * line limit into maxLines. unbind clears only the two view fields and leaves maxLines set.
 */
package com.torverex.skylinewebcams.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

public class WebcamDetailsInfoTextV2$$ViewBinder<T extends WebcamDetailsInfoTextV2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionTv'");
    target.descriptionTv = finder.castView(view, R.id.description, "field 'descriptionTv'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.maxLines = res.getInteger(R.integer.description_max_lines);
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.descriptionTv = null;
  }
}
