/*
 * Draws divider lines between the children of a RecyclerView that uses a LinearLayoutManager.
 * getItemOffsets reserves one divider's thickness before every item from adapter position 1
 * onward. onDrawOver then paints the drawable over the laid-out children, on the leading and
 * trailing edges computed by the bounds helpers. The orientation is cached on the first onDrawOver
 * and read by the helpers, so the helpers depend on that call having run. When onlyDecoratedItems
 * is set, only children whose ViewHolder implements GenericListDecoratedItem receive dividers.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * When null, no space is reserved and nothing is drawn.
     */
    public Drawable divider;
    /**
     * When false, isDecorated treats every child as decorated.
     */
    public boolean onlyDecoratedItems = false;
    /**
     * Draws above the first visible child, not above adapter position 0, so the line moves with
     * scrolling.
     */
    public boolean showFirst = false;
    public boolean showLast = true;
    /**
     * Cached from the layout manager on the first draw and not refreshed afterward. The bounds
     * helpers unbox it, so they throw if it is still null.
     */
    public Integer orientation;

    /**
     * Uses the default divider drawable, with no line above the first child and one below the
     * last.
     */
    public DividerItemDecoration() {
        this(false);
    }

    public DividerItemDecoration(boolean showFirst) {
        this(DnApplication.getResourceFactory().getDrawable(R.drawable.list_item_divider_default), showFirst);
    }

    /**
     * Unlike the boolean constructors, this one enables showFirst.
     */
    public DividerItemDecoration(Drawable drawable) {
        this(drawable, true);
    }

    public DividerItemDecoration(Drawable divider, boolean showFirst) {
        this.divider = divider;
        this.showFirst = showFirst;
    }

    public DividerItemDecoration(boolean showFirst, boolean showLast) {
        this(DnApplication.getResourceFactory().getDrawable(R.drawable.list_item_divider_default), showFirst, showLast);
    }

    public DividerItemDecoration(Drawable drawable, boolean showFirst, boolean showLast) {
        this(drawable, showFirst);
        this.showLast = showLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (divider == null) {
            return;
        }

        // Position 0 gets no offset, and neither does a view with no adapter position (-1). This
        // reserves space only between items.
        if (parent.getChildPosition(view) < 1) {
            return;
        }

        // Read directly from the layout manager on every call, rather than from the cached field.
        final int orientation = getOrientation(parent);

        if (orientation == LinearLayoutManager.VERTICAL) {
            // Reserves the divider thickness above each item. For example, a 2 px drawable shifts
            // item 1 down by 2 px relative to item 0.
            outRect.top = divider.getIntrinsicHeight();
        } else {
            outRect.left = divider.getIntrinsicWidth();
        }
    }

    /**
     * Runs after the children are drawn, so the dividers paint on top of item content.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null || parent.getChildCount() == 0) {
            super.onDrawOver(c, parent, state);
            return;
        }

        // Must precede the bounds helpers, because they read the cached orientation.
        initOrientationIfNeeded(parent);

        // The divider's thickness along the scroll axis: its intrinsic height when vertical, its
        // intrinsic width when horizontal.
        final int height;
        final Rect bounds = new Rect();

        // Only the cross-axis edges are set here, from the parent's padding; the helpers fill in
        // the scroll-axis edges per child.
        if (orientation == LinearLayoutManager.VERTICAL) {
            height = divider.getIntrinsicHeight();

            bounds.left = parent.getPaddingLeft();
            bounds.right = parent.getWidth() - parent.getPaddingRight();
        } else {
            height = divider.getIntrinsicWidth();

            bounds.top = parent.getPaddingTop();
            bounds.bottom = parent.getHeight() - parent.getPaddingBottom();
        }

        //Draw above first element if desired
        if (showFirst && isDecorated(parent.getChildAt(0), parent)) {
            drawDivider(c, getDividerAboveBounds(height, bounds, parent.getChildAt(0), false));
        }

        //draw below every element except the last
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            // Stops one child before the last, so the last child's trailing line is governed only
            // by showLast.
            if (isDecorated(parent.getChildAt(i), parent)) {
                // If a decorated run follows an undecorated child, the run gets a leading line as
                // well. With onlyDecoratedItems false every child counts as decorated, so this
                // branch never fires.
                if (i > 0 && !isDecorated(parent.getChildAt(i - 1), parent)) {
                    drawDivider(c, getDividerAboveBounds(height, bounds, parent.getChildAt(i), false));
                }

                drawDivider(c, getDividerBelowBounds(height, bounds, parent.getChildAt(i), false));
            }
        }

        //Draw below last element if desired
        if (showLast && isDecorated(parent.getChildAt(parent.getChildCount() - 1), parent)) {
            // Passing true pulls the line back by its thickness. Example: bottom 500, margin 0,
            // thickness 2 puts the line at 498–500, inside the child, since no space is reserved
            // after the last item.
            drawDivider(c, getDividerBelowBounds(height, bounds, parent.getChildAt(parent.getChildCount() - 1), true));
        }
    }

    public void setOnlyDecoratedItems(boolean onlyDecoratedItems) {
        this.onlyDecoratedItems = onlyDecoratedItems;
    }

    /**
     * Mutates the shared drawable's bounds before each draw, so each draw call uses the rectangle
     * passed in.
     */
    public void drawDivider(Canvas c, Rect bounds) {
        divider.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        divider.draw(c);
    }

    /**
     * Starts at the child's leading edge minus its margin and extends one thickness inward.
     * Example: top 100, topMargin 4, thickness 2 gives 96–98.
     */
    public Rect getDividerAboveBounds(int height, Rect parentBounds, View child, boolean isLastChild) {
        Rect bounds = new Rect(parentBounds);

        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        if (orientation == LinearLayoutManager.VERTICAL) {
            final int offset = isLastChild ? height : 0;
            bounds.top = child.getTop() - params.topMargin - offset;
            bounds.bottom = bounds.top + height;
        } else {
            final int offset = isLastChild ? height : 0;
            bounds.left = child.getLeft() - params.leftMargin - offset;
            bounds.right = bounds.left + height;
        }

        // Copies the parent rectangle first, so the caller's bounds object stays unchanged between
        // children.
        return withChildPadding(bounds, child);
    }

    public Rect getDividerBelowBounds(int height, Rect parentBounds, View child, boolean isLastChild) {
        Rect bounds = new Rect(parentBounds);

        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        if (orientation == LinearLayoutManager.VERTICAL) {
            final int offset = isLastChild ? height : 0;
            // Begins right after the child's trailing margin, inside the gap that getItemOffsets
            // reserved before the next item. Example: bottom 300, bottomMargin 0, thickness 2
            // gives 300–302.
            bounds.top = child.getBottom() + params.bottomMargin - offset;
            bounds.bottom = bounds.top + height;
        } else {
            final int offset = isLastChild ? height : 0;
            bounds.left = child.getRight() + params.rightMargin - offset;
            bounds.right = bounds.left + height;
        }

        return withChildPadding(bounds, child);
    }

    /**
     * Narrows the line on the cross axis by the child's own padding. Example: parent span 0–400
     * with child padding 16 on both sides gives 16–384.
     */
    public Rect withChildPadding(Rect bounds, View child) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            bounds.left += child.getPaddingLeft();
            bounds.right -= child.getPaddingRight();
        } else {
            bounds.top += child.getPaddingTop();
            bounds.bottom -= child.getPaddingBottom();
        }

        return bounds;
    }

    public final boolean isDecorated(View childView, RecyclerView parent) {
        if (!onlyDecoratedItems) {
            return true;
        }

        // The marker is checked on the ViewHolder, not on the view.
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(childView);
        return holder instanceof GenericListDecoratedItem;
    }

    public final int getOrientation(RecyclerView parent) {
        // Subclasses of LinearLayoutManager also pass this check.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
        }

        return ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
    }

    public final void initOrientationIfNeeded(RecyclerView parent) {
        if (orientation != null) {
            return;
        }

        // Assigned only once, so a later orientation change on the layout manager does not reach
        // the drawing code.
        orientation = getOrientation(parent);
    }
}
