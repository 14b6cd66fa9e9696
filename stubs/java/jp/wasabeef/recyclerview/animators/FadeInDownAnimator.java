/*
 * Stand-in for FadeInDownAnimator (jp.wasabeef recyclerview-animators), holding only what this
 * project calls: the no-argument constructor, used with RecyclerView.setItemAnimator. The served
 * versions of that library do not run on support RecyclerView 23.2.1, so this is a
 * DefaultItemAnimator (added items fade in, removed ones fade out) whose added items also slide
 * down into place from a quarter of their height above it, over the same duration. The slide is a
 * separate ObjectAnimator, and the item's translation is back at 0 whenever its add ends or is cut.
 */
package jp.wasabeef.recyclerview.animators;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class FadeInDownAnimator extends DefaultItemAnimator {
    private final Map<View, Animator> slides = new HashMap<View, Animator>();

    public FadeInDownAnimator() {
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        boolean queued = super.animateAdd(holder);
        View view = holder.itemView;
        stopSlide(view);
        view.setTranslationY(-view.getHeight() * 0.25f);
        return queued;
    }

    @Override
    public void onAddStarting(RecyclerView.ViewHolder holder) {
        super.onAddStarting(holder);
        View view = holder.itemView;
        stopSlide(view);
        if (view.getTranslationY() != 0f) {
            ObjectAnimator slide = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getTranslationY(), 0f);
            slide.setDuration(getAddDuration());
            slides.put(view, slide);
            slide.start();
        }
    }

    @Override
    public void onAddFinished(RecyclerView.ViewHolder holder) {
        stopSlide(holder.itemView);
        holder.itemView.setTranslationY(0f);
        super.onAddFinished(holder);
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        super.endAnimation(holder);
        stopSlide(holder.itemView);
        holder.itemView.setTranslationY(0f);
    }

    @Override
    public void endAnimations() {
        super.endAnimations();
        for (Map.Entry<View, Animator> e : new HashMap<View, Animator>(slides).entrySet()) {
            e.getValue().cancel();
            e.getKey().setTranslationY(0f);
        }
        slides.clear();
    }

    private void stopSlide(View view) {
        Animator running = slides.remove(view);
        if (running != null) {
            running.cancel();
        }
    }
}
