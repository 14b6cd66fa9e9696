/*
 * Binds WeatherDialogFragment's views from the inflated dialog layout. It fills four plain views,
 * two text views, and three arrays of three views each for the following days. Every lookup is
 * required, so a layout missing any listed id fails at bind time. unbind sets every field, arrays
 * included, back to null.
 */
package com.torverex.skylinewebcams.fragments.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

public class WeatherDialogFragment$$ViewBinder<T extends WeatherDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.separator, "field 'separator'");
    target.separator = view;
    view = finder.findRequiredView(source, R.id.todaySection, "field 'todaySection'");
    target.todaySection = view;
    view = finder.findRequiredView(source, R.id.nextSection, "field 'nextSection'");
    target.nextSection = view;
    view = finder.findRequiredView(source, R.id.dialog_close_btn, "field 'closeBtn'");
    target.closeBtn = view;
    view = finder.findRequiredView(source, R.id.today, "field 'today'");
    // castView checks that the found view is a TextView and reports the quoted field if it is not.
    target.today = finder.castView(view, R.id.today, "field 'today'");
    view = finder.findRequiredView(source, R.id.todayWeather, "field 'todayWeather'");
    target.todayWeather = finder.castView(view, R.id.todayWeather, "field 'todayWeather'");
    // Array order follows the ids One, Two, Three, so index 0 is the first following day. fillNext
    // relies on index i meaning the same row in nextDay, nextWeather and nextItem.
    target.nextDay = ButterKnife.Finder.arrayOf(finder.<TextView>findRequiredView(source, R.id.nextDayOne, "field 'nextDay'"), finder.<TextView>findRequiredView(source, R.id.nextDayTwo, "field 'nextDay'"), finder.<TextView>findRequiredView(source, R.id.nextDayThree, "field 'nextDay'"));
    target.nextWeather = ButterKnife.Finder.arrayOf(finder.<TextView>findRequiredView(source, R.id.nextWeatherOne, "field 'nextWeather'"), finder.<TextView>findRequiredView(source, R.id.nextWeatherTwo, "field 'nextWeather'"), finder.<TextView>findRequiredView(source, R.id.nextWeatherThree, "field 'nextWeather'"));
    target.nextItem = ButterKnife.Finder.arrayOf(finder.<View>findRequiredView(source, R.id.nextItemOne, "field 'nextItem'"), finder.<View>findRequiredView(source, R.id.nextItemTwo, "field 'nextItem'"), finder.<View>findRequiredView(source, R.id.nextItemThree, "field 'nextItem'"));
  }

  @Override
  public void unbind(T target) {
    target.separator = null;
    target.todaySection = null;
    target.nextSection = null;
    target.closeBtn = null;
    target.today = null;
    target.todayWeather = null;
    target.nextDay = null;
    target.nextWeather = null;
    target.nextItem = null;
  }
}
