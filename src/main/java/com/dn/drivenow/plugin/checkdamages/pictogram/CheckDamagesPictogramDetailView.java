/*
 * Draws a black callout bubble behind the details of a selected damage spot, with a small
 * triangular arrow pointing at that spot. showDamagesDetails records the spot's horizontal center
 * and vertical anchors and then invalidates. onDraw builds the bubble path with the arrow on the
 * top or bottom edge, fills it, and calls realign to move the box below or above the spot. The
 * arrow points up when the spot lies in the upper third of the parent's height.
 */
package com.dn.drivenow.plugin.checkdamages.pictogram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dn.drivenow.R;
import com.draledor.common.util.SxUIUtils;

public class CheckDamagesPictogramDetailView extends RelativeLayout {

    public Paint fillPaint = null;
    /**
     * x is the arrow tip measured from this view's left edge; y is the spot's bottom edge as
     * reported by the spot view, and it decides the arrow direction.
     */
    public int x = 0;
    public int y = 0;
    /**
     * These anchors come from the spot: the bubble's top moves to damageViewBottom when the arrow
     * points up, and its bottom moves to damageViewTop when it points down.
     */
    public int damageViewTop = 0;
    public int damageViewBottom = 0;

    public CheckDamagesPictogramDetailView(final Context context) {
        this(context, null);
    }

    public CheckDamagesPictogramDetailView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckDamagesPictogramDetailView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Traces a closed outline over the canvas, leaving a triangleHeight strip for the arrow, whose
     * base spans x ± triangleHeight and whose tip touches the canvas edge at x; with
     * triangleHeight 0 the outline is a plain rectangle.
     */
    public final Path createPath(final Canvas canvas, final int triangleHeight) {
        final Path path = new Path();

        // Move to the top left of the view
        if (isArrowUp()) {
            path.moveTo(0, triangleHeight);
            path.lineTo(x - triangleHeight, triangleHeight);
            path.lineTo(x, 0);
            path.lineTo(x + triangleHeight, triangleHeight);
            path.lineTo(canvas.getWidth(), triangleHeight);

            // Move to the bottom right of the view
            path.lineTo(canvas.getWidth(), canvas.getHeight());
            path.lineTo(0, canvas.getHeight());
            path.lineTo(0, triangleHeight);

        } else {
            //start from the top left
            path.moveTo(0, 0);
            path.lineTo(canvas.getWidth(), 0);
            path.lineTo(canvas.getWidth(), canvas.getHeight() - triangleHeight);
            path.lineTo(x + triangleHeight, canvas.getHeight() - triangleHeight);

            // Draw the bottom triangle
            path.lineTo(x, canvas.getHeight());
            path.lineTo(x - triangleHeight, canvas.getHeight() - triangleHeight);

            // back to top left
            path.lineTo(0, canvas.getHeight() - triangleHeight);
            path.lineTo(0, 0);
        }
        return path;
    }

    public final void init() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getContext().getResources().getColor(R.color.DriveNow_Design_black));
        // RelativeLayout skips onDraw by default; clearing this flag is what lets the bubble path
        // paint.
        setWillNotDraw(false);
    }

    public final boolean isArrowUp() {
        // The parent is cast to View. Example: with a parent height of 900, the arrow points up
        // when y < 300.
        final int parentHeight = ((View) getParent()).getHeight();
        return y < (parentHeight / 3);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // The 7 dp value is converted to pixels and used as the arrow height; realign pads the
        // content by the same 7 dp so the text clears the arrow.
        final int triangleWidth = 7;
        final int triangleHeight = SxUIUtils.convertDpToPixel(getContext(), triangleWidth);
        int translatedTriangleHeight = triangleHeight;
        // Before any spot has been shown, x and y are both 0, so no arrow is drawn and the bubble
        // is a plain rectangle.
        if (x == 0 && y == 0) {
            translatedTriangleHeight = 0;
        }
        canvas.drawPath(createPath(canvas, translatedTriangleHeight), fillPaint);

        // The box is repositioned after every draw, using the anchors last passed to
        // showDamagesDetails.
        realign();
    }

    public final void realign() {
        final int containerHeight = getHeight();
        // The current height is kept while the box moves: with the arrow up its top goes to
        // damageViewBottom, otherwise its bottom goes to damageViewTop, and the padding goes on
        // the arrow side.
        if (isArrowUp()) {
            setTop(damageViewBottom);
            setBottom(getTop() + containerHeight);
            setPadding(0, SxUIUtils.convertDpToPixel(getContext(), 7), 0, 0);
        } else {
            setBottom(damageViewTop);
            setTop(getBottom() - containerHeight);
            setPadding(0, 0, 0, SxUIUtils.convertDpToPixel(getContext(), 7));
        }
    }

    public void showDamagesDetails(final View damageView) {
        // Arrow tip is the spot's center minus this view's left margin, e.g. spot left 200, width
        // 40, margin 16 gives 204; the layout params must be RelativeLayout.LayoutParams.
        x = damageView.getLeft() + (damageView.getWidth() / 2) - ((RelativeLayout.LayoutParams) this.getLayoutParams()).leftMargin;
        y = damageView.getBottom();
        // Example: spot top 300, height 30 and bottom 330 give damageViewTop 310 and
        // damageViewBottom 345, so the bubble overlaps the spot slightly.
        damageViewTop = damageView.getTop() + damageView.getHeight() / 3;
        damageViewBottom = damageView.getBottom() + damageView.getHeight() / 2;
        invalidate();
    }

}
