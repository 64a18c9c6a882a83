package com.dn.drivenow.plugin.flyout.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.dn.drivenow.R;

import java.lang.ref.WeakReference;

/**
 * Behavior of the bottom flyouts (named as {@code app:layout_behavior} of each flyout content layout).
 * <p>
 * The flyout sits at the bottom of its {@link CoordinatorLayout} and shows one of these heights:
 * <ul>
 * <li>{@link #STATE_EXPANDED}: the whole flyout;</li>
 * <li>{@link #STATE_BASIC}: the part above the {@code expanded_details_container} (the whole flyout if it has none), or
 * the height given by {@link #setBasicHeight(int)};</li>
 * <li>{@link #STATE_COLLAPSED}: a small stripe ({@code DriveNow_Flyout_collapsedHeight});</li>
 * <li>{@link #STATE_HIDDEN}: nothing.</li>
 * </ul>
 * The user drags it between the expanded, basic and collapsed heights. The slide offset reported to the
 * {@link BottomFlyoutBehaviorCallback} is 0 at the basic height, 1 at the expanded height and goes down to -1 (hidden)
 * below the basic height.
 */
public class BottomFlyoutBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_BASIC = 4;
    public static final int STATE_COLLAPSED = 5;
    public static final int STATE_HIDDEN = 6;

    /**
     * Notified when the flyout moves or settles in a state.
     */
    public interface BottomFlyoutBehaviorCallback {
        void onStateChanged(View bottomSheet, int newState);

        void onSlide(View bottomSheet, float slideOffset);
    }

    // a fling faster than this (px/s) goes to the next state in its direction
    public static final float FLING_VELOCITY_DP = 800f;

    public int state = STATE_BASIC;
    public int explicitBasicHeight = -1;
    public int autoBasicHeight = -1;
    public final int defaultBasicHeight;
    public final int defaultCollapsedHeight;
    public final float flingVelocity;
    public boolean expandable = true;
    public boolean draggable = true;

    public int parentHeight;
    public int childHeight;
    public boolean laidOut;

    public WeakReference<V> viewRef;
    public ViewDragHelper dragHelper;
    public BottomFlyoutBehaviorCallback callback;
    public final SettleRunnable settleRunnable = new SettleRunnable();

    public boolean ignoreEvents;
    public float initialY;

    public BottomFlyoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultBasicHeight = context.getResources().getDimensionPixelSize(R.dimen.DriveNow_Flyout_basicHeight);
        defaultCollapsedHeight = context.getResources().getDimensionPixelSize(R.dimen.DriveNow_Flyout_collapsedHeight);
        flingVelocity = FLING_VELOCITY_DP * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The behavior of a view laid out in a {@link CoordinatorLayout} with {@code app:layout_behavior} naming this class.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomFlyoutBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomFlyoutBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomFlyoutBehavior");
        }
        return (BottomFlyoutBehavior<V>) behavior;
    }

    // region getter / setter
    public void setBottomFlyoutBehaviorCallback(BottomFlyoutBehaviorCallback callback) {
        this.callback = callback;
    }

    public int getState() {
        return state;
    }

    public int getExpandedHeight() {
        return laidOut ? Math.min(childHeight, parentHeight) : Math.max(getBasicHeight(), 0);
    }

    public int getBasicHeight() {
        int basicHeight;
        if (explicitBasicHeight >= 0) {
            basicHeight = explicitBasicHeight;
        } else if (autoBasicHeight >= 0) {
            basicHeight = autoBasicHeight;
        } else {
            basicHeight = defaultBasicHeight;
        }
        return laidOut ? Math.min(basicHeight, Math.min(childHeight, parentHeight)) : basicHeight;
    }

    public void setBasicHeight(int basicHeight) {
        explicitBasicHeight = basicHeight;
        V child = getView();
        if (child != null && state != STATE_DRAGGING && state != STATE_SETTLING) {
            child.requestLayout();
        }
    }

    public int getCollapsedHeight() {
        return Math.min(defaultCollapsedHeight, getBasicHeight());
    }

    public boolean isExpandable() {
        return expandable && (!laidOut || getExpandedHeight() > getBasicHeight());
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public boolean isCollapsable() {
        int collapsedHeight = getCollapsedHeight();
        return collapsedHeight > 0 && collapsedHeight < getBasicHeight();
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }
    // endregion getter / setter

    // region layout
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            child.setFitsSystemWindows(true);
        }
        int savedTop = child.getTop();
        parent.onLayoutChild(child, layoutDirection);

        parentHeight = parent.getHeight();
        childHeight = child.getHeight();
        autoBasicHeight = findAutoBasicHeight(child);
        laidOut = true;
        viewRef = new WeakReference<>(child);
        if (dragHelper == null) {
            dragHelper = ViewDragHelper.create(parent, dragCallback);
        }

        int top = (state == STATE_DRAGGING || state == STATE_SETTLING) ? savedTop : getTopForState(state);
        ViewCompat.offsetTopAndBottom(child, top - child.getTop());
        return true;
    }

    /**
     * The height of the part of the flyout above its expanded details (all of it if it has none).
     */
    public final int findAutoBasicHeight(View child) {
        View details = child.findViewById(R.id.expanded_details_container);
        if (details == null || details == child || details.getVisibility() == View.GONE) {
            return child.getHeight();
        }
        int top = 0;
        View current = details;
        while (current != null && current != child) {
            top += current.getTop();
            ViewParent viewParent = current.getParent();
            current = viewParent instanceof View ? (View) viewParent : null;
        }
        return current == child ? top : child.getHeight();
    }

    public final int getVisibleHeightForState(int forState) {
        switch (forState) {
            case STATE_EXPANDED:
                return getExpandedHeight();
            case STATE_COLLAPSED:
                return getCollapsedHeight();
            case STATE_HIDDEN:
                return 0;
            case STATE_BASIC:
            default:
                return getBasicHeight();
        }
    }

    public final int getTopForState(int forState) {
        return parentHeight - getVisibleHeightForState(forState);
    }

    public final float getSlideOffset(int top) {
        int visibleHeight = parentHeight - top;
        int basicHeight = getBasicHeight();
        if (visibleHeight >= basicHeight) {
            int expandedHeight = getExpandedHeight();
            return expandedHeight > basicHeight ? (float) (visibleHeight - basicHeight) / (expandedHeight - basicHeight) : 0f;
        }
        return basicHeight > 0 ? (float) visibleHeight / basicHeight - 1f : -1f;
    }
    // endregion layout

    // region state changes
    /**
     * Moves the flyout to the state at once. The callback hears of the new position (onSlide) but not of the state:
     * whoever sets it knows it already.
     */
    public void setState(int newState) {
        if (newState == STATE_DRAGGING || newState == STATE_SETTLING) {
            return;
        }
        V child = getView();
        if (settleRunnable.posted) {
            settleRunnable.cancel();
            if (dragHelper != null) {
                dragHelper.abort();
            }
        }
        state = newState;
        if (child == null || !laidOut) {
            return;
        }
        ViewCompat.offsetTopAndBottom(child, getTopForState(newState) - child.getTop());
        dispatchOnSlide(child.getTop());
    }

    /**
     * Slides the flyout to the state; the callback is told of the state once it is reached.
     */
    public void animateToState(int newState) {
        if (newState == STATE_DRAGGING || newState == STATE_SETTLING) {
            return;
        }
        V child = getView();
        if (child == null || !laidOut || dragHelper == null) {
            setStateInternal(newState);
            return;
        }
        if (state == newState && !settleRunnable.posted) {
            return;
        }
        startSettling(child, newState);
    }

    public final void startSettling(View child, int targetState) {
        int top = getTopForState(targetState);
        if (dragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
            setStateInternal(STATE_SETTLING);
            settleRunnable.settle(child, targetState);
        } else {
            setStateInternal(targetState);
        }
    }

    public final void setStateInternal(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        V child = getView();
        if (child != null && callback != null) {
            callback.onStateChanged(child, newState);
        }
    }

    public final void dispatchOnSlide(int top) {
        V child = getView();
        if (child != null && callback != null) {
            callback.onSlide(child, getSlideOffset(top));
        }
    }

    public final V getView() {
        return viewRef == null ? null : viewRef.get();
    }
    // endregion state changes

    // region touch handling
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!draggable || !child.isShown() || dragHelper == null) {
            ignoreEvents = true;
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            initialY = event.getY();
            ignoreEvents = !parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY());
        }
        if (ignoreEvents) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                ignoreEvents = false;
            }
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!draggable || !child.isShown() || dragHelper == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            initialY = event.getY();
            ignoreEvents = !parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY());
        }
        if (ignoreEvents) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        if (action == MotionEvent.ACTION_MOVE && state != STATE_DRAGGING
                && dragHelper.getCapturedView() == null
                && Math.abs(initialY - event.getY()) > dragHelper.getTouchSlop()) {
            dragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
        }
        return true;
    }

    public final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View capturedChild, int pointerId) {
            return draggable && capturedChild == getView();
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                settleRunnable.cancel();
                setStateInternal(STATE_DRAGGING);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            dispatchOnSlide(top);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int targetState = findSettleState(releasedChild.getTop(), yvel);
            if (dragHelper.settleCapturedViewAt(releasedChild.getLeft(), getTopForState(targetState))) {
                setStateInternal(STATE_SETTLING);
                settleRunnable.settle(releasedChild, targetState);
            } else {
                setStateInternal(targetState);
            }
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return Math.max(getMinTop(), Math.min(top, getMaxTop()));
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getMaxTop() - getMinTop();
        }
    };

    public final int getMinTop() {
        return getTopForState(isExpandable() ? STATE_EXPANDED : STATE_BASIC);
    }

    public final int getMaxTop() {
        return getTopForState(isCollapsable() ? STATE_COLLAPSED : STATE_BASIC);
    }

    /**
     * The state to settle in after a drag: the next one in the direction of a fling, else the nearest one.
     */
    public final int findSettleState(int top, float yvel) {
        int[] candidates = isExpandable()
                ? (isCollapsable() ? new int[]{STATE_EXPANDED, STATE_BASIC, STATE_COLLAPSED} : new int[]{STATE_EXPANDED, STATE_BASIC})
                : (isCollapsable() ? new int[]{STATE_BASIC, STATE_COLLAPSED} : new int[]{STATE_BASIC});

        if (Math.abs(yvel) > flingVelocity) {
            // candidates go from the highest position (smallest top) to the lowest
            if (yvel < 0) {
                for (int index = candidates.length - 1; index >= 0; index--) {
                    if (getTopForState(candidates[index]) < top) {
                        return candidates[index];
                    }
                }
                return candidates[0];
            }
            for (int candidate : candidates) {
                if (getTopForState(candidate) > top) {
                    return candidate;
                }
            }
            return candidates[candidates.length - 1];
        }

        int nearest = candidates[0];
        for (int candidate : candidates) {
            if (Math.abs(getTopForState(candidate) - top) < Math.abs(getTopForState(nearest) - top)) {
                nearest = candidate;
            }
        }
        return nearest;
    }
    // endregion touch handling

    /**
     * Drives the settling of the flyout frame by frame and reports the reached state.
     */
    public final class SettleRunnable implements Runnable {
        public View view;
        public int targetState;
        public boolean posted;

        public void settle(View view, int targetState) {
            this.view = view;
            this.targetState = targetState;
            if (!posted) {
                posted = true;
                ViewCompat.postOnAnimation(view, this);
            }
        }

        public void cancel() {
            if (posted && view != null) {
                view.removeCallbacks(this);
            }
            posted = false;
        }

        @Override
        public void run() {
            if (!posted) {
                return;
            }
            if (dragHelper != null && dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this);
                return;
            }
            posted = false;
            if (state == STATE_SETTLING) {
                setStateInternal(targetState);
            }
        }
    }
}
