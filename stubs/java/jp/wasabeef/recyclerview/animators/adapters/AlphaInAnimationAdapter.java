/*
 * Stand-in for AlphaInAnimationAdapter (jp.wasabeef recyclerview-animators), holding only what this
 * project calls: the constructor taking the adapter to wrap, and setFirstOnly(boolean). The one
 * served version of that library for the support RecyclerView lacks setFirstOnly, so this is a
 * small adapter of its own: it hands every call on to the wrapped adapter (which keeps its own
 * notify calls, observers and attach/detach callbacks) and fades each bound row in from alpha 0.
 * With setFirstOnly(true) a row fades in only the first time its position is bound, so rows
 * scrolled back into view appear at once.
 */
package jp.wasabeef.recyclerview.animators.adapters;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class AlphaInAnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final float FROM_ALPHA = 0f;
    private static final int DURATION = 300;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter adapter;
    private boolean firstOnly = true;
    private int lastAnimatedPosition = -1;
    private final Map<View, Animator> fades = new WeakHashMap<View, Animator>();

    public AlphaInAnimationAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        this.adapter = adapter;
    }

    /** True: a row fades in only the first time its position is bound. */
    public void setFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
        fadeIn(holder, position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        adapter.onBindViewHolder(holder, position, payloads);
        fadeIn(holder, position);
    }

    private void fadeIn(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        clearFade(view);
        if (!firstOnly || position > lastAnimatedPosition) {
            Animator fade = ObjectAnimator.ofFloat(view, View.ALPHA, FROM_ALPHA, 1f);
            fade.setDuration(DURATION);
            fade.setInterpolator(new LinearInterpolator());
            fades.put(view, fade);
            fade.start();
            lastAnimatedPosition = position;
        } else {
            view.setAlpha(1f);
        }
    }

    private void clearFade(View view) {
        Animator running = fades.remove(view);
        if (running != null) {
            running.cancel();
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
        adapter.setHasStableIds(hasStableIds);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        clearFade(holder.itemView);
        holder.itemView.setAlpha(1f);
        adapter.onViewRecycled(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return adapter.onFailedToRecycleView(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        adapter.onViewAttachedToWindow(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        adapter.onViewDetachedFromWindow(holder);
    }

    /** Observers go to the wrapped adapter too, so its notify calls reach the RecyclerView. */
    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        adapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        adapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        adapter.onDetachedFromRecyclerView(recyclerView);
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
