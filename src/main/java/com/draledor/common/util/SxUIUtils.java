package com.draledor.common.util;

import android.content.Context;
import android.os.Build;

public class SxUIUtils {

    public static int convertDpToPixel(Context context, int dp) {
        final float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    public static boolean hasJellyBeanMR2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean hasMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
