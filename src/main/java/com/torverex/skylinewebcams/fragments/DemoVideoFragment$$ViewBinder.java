/*
 * ButterKnife binder for DemoVideoFragment: bind looks up each required view by id in the source
 * and assigns it to its field, and unbind clears every field so the fragment drops its view
 * references.
 */
package com.torverex.skylinewebcams.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

public class DemoVideoFragment$$ViewBinder<T extends com.torverex.skylinewebcams.fragments.DemoVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.options, "field 'options'");
    target.options = finder.castView(view, R.id.options, "field 'options'");
    view = finder.findRequiredView(source, R.id.audio, "field 'audio'");
    target.audio = finder.castView(view, R.id.audio, "field 'audio'");
    view = finder.findRequiredView(source, R.id.demoVideo, "field 'demoVideoBnt'");
    // demoVideoBnt is declared as a plain View, so no cast is needed.
    target.demoVideoBnt = view;
    // streams is filled in id order, stream1 then stream2, so the array index is the position
    // later passed to onButtonTapped.
    target.streams = ButterKnife.Finder.arrayOf(finder.<Button>findRequiredView(source, R.id.stream1, "field 'streams'"), finder.<Button>findRequiredView(source, R.id.stream2, "field 'streams'"));
  }

  @Override public void unbind(T target) {
    target.options = null;
    target.audio = null;
    target.demoVideoBnt = null;
    target.streams = null;
  }
}
