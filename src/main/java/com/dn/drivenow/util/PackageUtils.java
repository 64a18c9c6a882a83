package com.dn.drivenow.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Utils for questions about the installed packages.
 */
public class PackageUtils {

    /**
     * @return {@code true} if at least one installed activity can handle the given intent
     */
    public static boolean isPackageHandlingIntentAvailable(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return activities != null && !activities.isEmpty();
    }
}
