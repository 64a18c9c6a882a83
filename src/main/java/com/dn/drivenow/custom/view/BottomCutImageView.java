/*
 * ImageView that draws its bitmap itself, scaled to the view width and then clipped at the bottom
 * by a styled cut height. onDraw takes the drawable's bitmap, getScaledAndCutBitmap computes the
 * scaled height, and the view size, the excess over the view height and the cut height go to
 * BitmapUtils. The resulting bitmap is drawn at the origin.
 */
package com.dn.drivenow.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dn.drivenow.R;
import com.dn.drivenow.util.BitmapUtils;

public class BottomCutImageView extends ImageView {
    public float cutHeight;

    public BottomCutImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BottomCutImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(context, attrs);
    }

    public final Bitmap getScaledAndCutBitmap(Bitmap originalBitmap) {
        // The bitmap is resized to the view width and the computed height before clipping;
        // filtering is off.
        int newHeight = getScaledHeight(originalBitmap.getWidth(), originalBitmap.getHeight(), getWidth(), getHeight());

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, getWidth(), newHeight, /* filter= */ false);

        // Using the example below, this excess is 600 − 500 = 100 pixels.
        int heightDefinitDifference = newHeight - getHeight();

        return BitmapUtils.clipCenterCroppedBitmapAtTheBottom(scaledBitmap, getWidth(), getHeight(), heightDefinitDifference, cutHeight);
    }

    public final int getScaledHeight(int originalWidth, int originalHeight, int screenWidth, int screenHeight) {
        // A source wider than the view maps straight to the view height; narrower or equal sources
        // keep their aspect ratio at the view width. Example: a 400x300 bitmap in an 800x500 view
        // gives 300 * 800 / 400 = 600.
        if (originalWidth > screenWidth) {
            return screenHeight;
        }

        return originalHeight * screenWidth / originalWidth;
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray themedAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BottomCutImageView, 0, 0);

        // Index 0 of the styleable is read as a pixel size, and 0 when absent.
        cutHeight = themedAttributes.getDimensionPixelSize(0, 0);

        themedAttributes.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Non-bitmap drawables and missing bitmaps draw nothing at all, since super.onDraw is
        // never called.
        if (!(getDrawable() instanceof BitmapDrawable)) {
            return;
        }

        BitmapDrawable drawable = (BitmapDrawable) getDrawable();
        Bitmap originalBitmap = drawable.getBitmap();

        if (originalBitmap == null) {
            return;
        }

        Bitmap scaledBitmap = getScaledAndCutBitmap(originalBitmap);
        canvas.drawBitmap(scaledBitmap, 0f, 0f, new Paint());
        // A fresh bitmap is built on every draw and released right after it is drawn.
        scaledBitmap.recycle();
    }
}
