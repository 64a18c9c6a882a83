package com.zalvimex.device;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.File;

public final class ActivityInfoCollector {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk", "/data/local/xbin/su", "/data/local/bin/su"
    };

    public static Modified collectActivityInfo(Activity activity) {
        long start = System.currentTimeMillis();
        boolean isDebuggable = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        boolean isDebugBuild = Build.TAGS != null && Build.TAGS.contains("test-keys");
        Modified modified = new Modified(isRooted(), isEmulator(), isDebuggable, isHooked(), isDebugBuild, isTampered(activity));
        modified.setCompletionTime(System.currentTimeMillis() - start);
        return modified;
    }

    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
    }

    public static boolean isHooked() {
        try {
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    // An app that was not installed by an installer (store) may have been modified and sideloaded
    public static boolean isTampered(Activity activity) {
        return activity.getPackageManager().getInstallerPackageName(activity.getPackageName()) == null;
    }
}
