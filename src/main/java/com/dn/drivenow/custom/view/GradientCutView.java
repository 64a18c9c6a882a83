/*
 * Paints a shape that fills the view except for a triangle at the top left, bounded by a slanted
 * edge from cutHeight pixels down the left side up to the top right corner. The shape is filled
 * with a linear gradient between two colors. The colors and cut height are read once from XML
 * attributes at construction. onDraw rebuilds the paint and the path from the current size on each
 * draw.
 */
package com.dn.drivenow.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.dn.drivenow.R;

public class GradientCutView extends View {
  public int gradientStartColor;
  public int gradientEndColor;
  public int cutHeight;

  public GradientCutView(Context context, AttributeSet attr) {
    this(context, attr, -1);
  }

  public GradientCutView(Context context, AttributeSet attr, int defStyle) {
    super(context, attr, defStyle);
    initAttributes(context, attr);
  }

  public final void initAttributes(Context context, AttributeSet attr) {
    TypedArray a = context.getTheme()
        .obtainStyledAttributes(attr, R.styleable.GradientCutView, 0, 0);

    // When an attribute is missing its default applies: color 0 is fully transparent, and a
    // cutHeight of 0 puts the slanted edge on the top edge, so the whole rectangle is filled.
    gradientStartColor = a.getColor(2, 0);
    gradientEndColor = a.getColor(0, 0);
    cutHeight = a.getDimensionPixelSize(1, 0);

    a.recycle();
  }

  @Override
  public void onDraw(Canvas canvas) {
    Paint mPaint = new Paint();

    mPaint.setStyle(Paint.Style.FILL);

    // The gradient runs from the top right corner to the bottom left corner, and MIRROR reflects
    // it beyond those endpoints.
    mPaint.setShader(
        new LinearGradient(getWidth(), 0, 0, getHeight(), gradientStartColor, gradientEndColor,
            Shader.TileMode.MIRROR));

    mPaint.setAntiAlias(true);

    // Fill the area below the diagonal from (0, cutHeight) to the top right corner.
    Path path = new Path();
    // Example: with width 100, height 50 and cutHeight 20, the vertices are (0,20), (100,0),
    // (100,50) and (0,50), so the triangle (0,0), (0,20), (100,0) stays unpainted.
    path.moveTo(0, cutHeight);
    path.lineTo(getWidth(), 0);
    path.lineTo(getWidth(), getHeight());
    path.lineTo(0, getHeight());
    path.lineTo(0, cutHeight);
    path.close();

    canvas.drawPath(path, mPaint);
  }
}
