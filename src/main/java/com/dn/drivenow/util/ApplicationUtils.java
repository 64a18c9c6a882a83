package com.dn.drivenow.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import com.dn.drivenow.DnApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Utils about the application itself: its identity, its assets and its main thread.
 */
public class ApplicationUtils {
    private static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * @return the package name the app is installed with
     */
    public static String getPackageName() {
        return DnApplication.getInstance().getPackageName();
    }

    /**
     * @return the label of the app as the launcher shows it
     */
    public static String getApplicationName() {
        Context context = DnApplication.getInstance();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        CharSequence label = applicationInfo.loadLabel(context.getPackageManager());
        return label == null ? context.getPackageName() : label.toString();
    }

    /**
     * Reads a text file (JSON) of the app's assets.
     *
     * @return the file's content, or {@code null} if it cannot be read
     */
    public static String loadJsonFromAssets(Context context, String fileName) {
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            return new String(outputStream.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Runs the runnable on the main thread: at once if called there, otherwise as soon as the main thread is free.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainThreadHandler.post(runnable);
        }
    }

    /**
     * Runs the runnable on the main thread after the given delay.
     */
    public static void runOnMainThreadWithDelay(Runnable runnable, long delayInMs) {
        mainThreadHandler.postDelayed(runnable, delayInMs);
    }
}
