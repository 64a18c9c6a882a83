package com.dn.drivenow.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.dn.drivenow.base.DnResources;

/**
 * The app's access to its resources (strings, colours, dimensions, drawables ...) through the application context,
 * so that presenters and other classes without a context of their own can use them.
 */
public class ResourceFactory implements DnResources {
    /** The smallest screen width (dp) the layouts were designed for; dimensions are scaled relative to it. */
    private static final float DESIGN_SMALLEST_SCREEN_WIDTH_DP = 360f;
    private static final float MIN_SW_SCALE = 0.75f;
    private static final float MAX_SW_SCALE = 1.5f;

    private static ResourceFactory instance;

    private final Context context;

    public static synchronized ResourceFactory getInstance(Context context) {
        if (instance == null) {
            Context applicationContext = context.getApplicationContext();
            instance = new ResourceFactory(applicationContext == null ? context : applicationContext);
        }
        return instance;
    }

    private ResourceFactory(Context context) {
        this.context = context;
    }

    private Resources getResources() {
        return context.getResources();
    }

    /* DnResources */

    @Override
    public int getScreenWidthInPixels() {
        return getDisplayMetrics().widthPixels;
    }

    @Override
    public int getScreenHeightInPixels() {
        return getDisplayMetrics().heightPixels;
    }

    @Override
    public String getString(int resourceId) {
        return getResources().getString(resourceId);
    }

    @Override
    public String getString(int resourceId, Object... formatArgs) {
        return getResources().getString(resourceId, formatArgs);
    }

    /**
     * @return the dimension in whole pixels
     */
    @Override
    public int getDimension(int resourceId) {
        return getResources().getDimensionPixelSize(resourceId);
    }

    @Override
    public String getQuantityString(int resourceId, int value) {
        return getResources().getQuantityString(resourceId, value);
    }

    /* more resources */

    public int getColor(int resourceId) {
        return ContextCompat.getColor(context, resourceId);
    }

    /**
     * @param hashCode a colour as "#RRGGBB" or "#AARRGGBB"
     * @return the colour, black if the text is no colour
     */
    public int getColorByHashCode(String hashCode) {
        try {
            return Color.parseColor(hashCode);
        } catch (IllegalArgumentException | NullPointerException | StringIndexOutOfBoundsException e) {
            return Color.BLACK;
        }
    }

    public Drawable getDrawable(int resourceId) {
        return ContextCompat.getDrawable(context, resourceId);
    }

    /**
     * @return the drawable resource as a bitmap; drawables that are no bitmaps (vectors, shapes) are drawn into one
     */
    public Bitmap getBitmap(int resourceId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = getDrawable(resourceId);
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * @return the id of the drawable with the given name, 0 if there is none
     */
    public int getImageResourceByName(String name) {
        return getImageResourceByName(name, context.getPackageName());
    }

    public int getImageResourceByName(String name, String packageName) {
        if (name == null || name.isEmpty()) {
            return 0;
        }
        return getResources().getIdentifier(name, "drawable", packageName);
    }

    public int getInteger(int resourceId) {
        return getResources().getInteger(resourceId);
    }

    /**
     * @return the dimension in whole pixels, grown or shrunk with the screen's smallest width relative to the
     * width the layouts were designed for
     */
    public int getDimensionSwScaled(int resourceId) {
        float smallestWidthDp = getResources().getConfiguration().smallestScreenWidthDp;
        float scale = smallestWidthDp > 0 ? smallestWidthDp / DESIGN_SMALLEST_SCREEN_WIDTH_DP : 1f;
        scale = Math.max(MIN_SW_SCALE, Math.min(MAX_SW_SCALE, scale));
        return Math.round(getResources().getDimension(resourceId) * scale);
    }

    private DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }
}
