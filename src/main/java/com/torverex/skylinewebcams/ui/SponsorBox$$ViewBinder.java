/*
 * Fills SponsorBox.sponsors with the sponsor1 and sponsor2 views, in that order, and EMPTY_DP from
 * the dimension resource; findRequiredView fails the bind if either view is missing, and unbind
 * clears only sponsors.
 */
package com.torverex.skylinewebcams.ui;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

public class SponsorBox$$ViewBinder<T extends SponsorBox> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.sponsors = ButterKnife.Finder.arrayOf(
        finder.<SponsorUi>findRequiredView(source, R.id.sponsor1, "field 'sponsors'"),
        finder.<SponsorUi>findRequiredView(source, R.id.sponsor2, "field 'sponsors'")
    );
    target.EMPTY_DP = finder.getContext(source).getResources().getDimensionPixelSize(R.dimen.empty_dp);
  }

  @Override public void unbind(T target) {
    target.sponsors = null;
  }
}
