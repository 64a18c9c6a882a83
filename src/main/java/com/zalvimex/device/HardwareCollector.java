package com.zalvimex.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Method;

public final class HardwareCollector {

    public static Hardware collectHardware(Context context) {
        long start = System.currentTimeMillis();
        WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        window.getDefaultDisplay().getMetrics(metrics);
        String[] displayArray = new String[]{
                String.valueOf(metrics.widthPixels),
                String.valueOf(metrics.heightPixels),
                String.valueOf(metrics.scaledDensity),
                String.valueOf(window.getDefaultDisplay().getRefreshRate()),
                String.valueOf(metrics.densityDpi)
        };
        String[] cpuInfoMaxFreq = new String[]{
                DeviceUtils2.runShellCommand("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"),
                DeviceUtils2.runShellCommand("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq")
        };
        android.app.ActivityManager.MemoryInfo memInfo = new android.app.ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        activityManager.getMemoryInfo(memInfo);

        long availTotalMemory = memInfo.availMem;

        final String availMem = String.valueOf(availTotalMemory / 1048576);
        final String displayWidthPx = displayArray[0];
        final String displayHeightPx = displayArray[1];
        final String scaleDensity = displayArray[2];
        final String frame = displayArray[3];
        final String densityDpi = displayArray[4];
        final String hostName = getHostname();
        final String cryptState = getCryptoState();
        final String cpuMaxFreq = cpuInfoMaxFreq[0];
        final String cpuMinFreq = cpuInfoMaxFreq[1];
        final java.util.ArrayList<String> featureList = getSystemFeatures(context);
        Hardware hardware = new Hardware(availMem, displayWidthPx, displayHeightPx, scaleDensity, frame, densityDpi, hostName, cryptState, cpuMaxFreq, cpuMinFreq, featureList);
        hardware.setCompletionTime(System.currentTimeMillis() - start);
        return hardware;
    }

    public static java.util.ArrayList<String> getSystemFeatures(Context context) {
        java.util.ArrayList<String> arrayList = new java.util.ArrayList<>();
        PackageManager pm = context.getPackageManager();
        FeatureInfo[] fis = pm.getSystemAvailableFeatures();
        for (FeatureInfo info : fis) {
            if (info.name != null) {
                if (!info.name.isEmpty()) {
                    arrayList.add(info.name);
                }
            }
        }

        return arrayList;
    }

    public static String getHostname() {
        String hostName = null;

        try {
            final Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            final Method methodGet = SystemProperties.getMethod("get", String.class);
            hostName = (String) methodGet.invoke(SystemProperties, "net.hostname");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hostName;
    }

    public static String getCryptoState() {
        String result = null;

        try {
            final Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            final Method methodGet = SystemProperties.getMethod("get", String.class);
            result = (String) methodGet.invoke(SystemProperties, "ro.crypto.state");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
