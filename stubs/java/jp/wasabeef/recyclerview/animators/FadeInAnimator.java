/*
 * Stand-in for FadeInAnimator (jp.wasabeef recyclerview-animators), holding only what this project
 * calls: the no-argument constructor, used with RecyclerView.setItemAnimator. The served versions of
 * that library do not run on support RecyclerView 23.2.1, so this is a plain DefaultItemAnimator:
 * added items fade in from alpha 0, removed items fade out, moves and changes are the default ones.
 */
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

public class FadeInAnimator extends DefaultItemAnimator {
    public FadeInAnimator() {
    }
}
