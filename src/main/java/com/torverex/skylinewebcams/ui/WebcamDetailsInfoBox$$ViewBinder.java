/*
 * Binds the info box's four tappable views by resource id and loads its vertical padding, an extra
 * dimension and its background drawable into the target's fields. findRequiredView fails with the
 * quoted field name when an id is missing from the inflated layout.
 */
package com.torverex.skylinewebcams.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

public class WebcamDetailsInfoBox$$ViewBinder<T extends WebcamDetailsInfoBox> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.weather, "field 'weather'");
    target.weather = view;
    view = finder.findRequiredView(source, R.id.locate, "field 'locate'");
    target.locate = view;
    view = finder.findRequiredView(source, R.id.nearby, "field 'nearby'");
    target.nearby = view;
    view = finder.findRequiredView(source, R.id.timelapse, "field 'timelapse'");
    target.timelapse = view;
    // Resource values are read from the source's context after the views are found.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.paddingTop = res.getDimensionPixelSize(R.dimen.wdInfoBox_paddingTop);
    target.paddingBottom = res.getDimensionPixelSize(R.dimen.wdInfoBox_paddingBottom);
    target.EMPTY_DP = res.getDimensionPixelSize(R.dimen.empty_dp);
    target.bg = res.getDrawable(R.drawable.white_bg_with_gray_border);
  }

  /**
   * Only the four view references are cleared; the padding values and drawable stay on the target.
   */
  @Override public void unbind(T target) {
    target.weather = null;
    target.locate = null;
    target.nearby = null;
    target.timelapse = null;
  }
}
