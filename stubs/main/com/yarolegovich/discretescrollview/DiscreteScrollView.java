// Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview, not served by Maven Central): a horizontal RecyclerView showing one item at a time, which jumps or slides to an adapter position and tells its scroll state listeners when a slide starts, moves and ends.
package com.yarolegovich.discretescrollview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    /**
     * Told when a slide from the current item to another one starts, moves and ends.
     */
    public interface ScrollStateChangeListener<T extends RecyclerView.ViewHolder> {

        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                      @Nullable T currentHolder, @Nullable T newCurrent);
    }

    private static final int DEFAULT_ITEM_TRANSITION_TIME_MILLIS = 150;

    private final List<ScrollStateChangeListener<?>> scrollStateChangeListeners = new ArrayList<>();
    private int itemTransitionTimeMillis = DEFAULT_ITEM_TRANSITION_TIME_MILLIS;
    private int currentPosition = 0;
    private ValueAnimator transition;

    public DiscreteScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Time that sliding from one item to the next one takes.
     */
    public void setItemTransitionTimeMillis(int millis) {
        itemTransitionTimeMillis = Math.max(0, millis);
    }

    public void addScrollStateChangeListener(@NonNull ScrollStateChangeListener<?> listener) {
        scrollStateChangeListeners.add(listener);
    }

    public void removeScrollStateChangeListener(@NonNull ScrollStateChangeListener<?> listener) {
        scrollStateChangeListeners.remove(listener);
    }

    /**
     * Jumps to the item at the position, with no slide and no listener told.
     */
    @Override
    public void scrollToPosition(int position) {
        cancelTransition();
        currentPosition = Math.max(0, position);
        showPosition(currentPosition, 0f);
    }

    /**
     * Slides from the current item to the item at the position, telling the listeners.
     */
    @Override
    public void smoothScrollToPosition(final int position) {
        final Adapter<?> adapter = getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        cancelTransition();
        final int from = Math.min(currentPosition, adapter.getItemCount() - 1);
        final int distance = position - from;
        notifyScrollStart(from);

        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration((long) itemTransitionTimeMillis * Math.max(1, Math.abs(distance)));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            float fraction = (Float) animation.getAnimatedValue();
            float shownPosition = from + fraction * distance;
            int firstShown = (int) Math.floor(shownPosition);
            showPosition(firstShown, shownPosition - firstShown);
            notifyScroll(distance >= 0 ? fraction : -fraction, from, position);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (transition == animation) {
                    transition = null;
                }
                if (cancelled) {
                    return;
                }
                currentPosition = position;
                showPosition(position, 0f);
                notifyScrollEnd(position);
            }
        });
        transition = animator;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelTransition();
        super.onDetachedFromWindow();
    }

    private void cancelTransition() {
        if (transition != null) {
            ValueAnimator running = transition;
            transition = null;
            running.cancel();
        }
    }

    /**
     * Lays the item at the position out at the start, moved left by the given part of an item's width.
     */
    private void showPosition(int position, float partOfNextShown) {
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            super.scrollToPosition(position);
            return;
        }
        int itemWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, -Math.round(partOfNextShown * itemWidth));
    }

    /**
     * The holder showing the position, or (when it is not laid out) a holder bound to it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private ViewHolder holderAt(int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        Adapter adapter = getAdapter();
        if (holder == null && adapter != null && position >= 0 && position < adapter.getItemCount()) {
            holder = adapter.createViewHolder(this, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    private List<ScrollStateChangeListener<ViewHolder>> listeners() {
        List<ScrollStateChangeListener<ViewHolder>> copy = new ArrayList<>();
        for (ScrollStateChangeListener<?> listener : scrollStateChangeListeners) {
            copy.add((ScrollStateChangeListener<ViewHolder>) listener);
        }
        return copy;
    }

    private void notifyScrollStart(int position) {
        if (scrollStateChangeListeners.isEmpty()) {
            return;
        }
        ViewHolder holder = holderAt(position);
        if (holder == null) {
            return;
        }
        for (ScrollStateChangeListener<ViewHolder> listener : listeners()) {
            listener.onScrollStart(holder, position);
        }
    }

    private void notifyScroll(float scrollPosition, int current, int next) {
        if (scrollStateChangeListeners.isEmpty()) {
            return;
        }
        ViewHolder currentHolder = findViewHolderForAdapterPosition(current);
        ViewHolder nextHolder = findViewHolderForAdapterPosition(next);
        for (ScrollStateChangeListener<ViewHolder> listener : listeners()) {
            listener.onScroll(scrollPosition, current, next, currentHolder, nextHolder);
        }
    }

    private void notifyScrollEnd(int position) {
        if (scrollStateChangeListeners.isEmpty()) {
            return;
        }
        ViewHolder holder = holderAt(position);
        if (holder == null) {
            return;
        }
        for (ScrollStateChangeListener<ViewHolder> listener : listeners()) {
            listener.onScrollEnd(holder, position);
        }
    }
}
