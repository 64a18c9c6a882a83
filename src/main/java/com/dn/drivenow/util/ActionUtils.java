package com.dn.drivenow.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import org.apache.commons.lang3.StringUtils;

/**
 * Utils for actions that leave the app: opening links in another app and writing e-mails.
 */
public class ActionUtils {
    private static final String TAG = ActionUtils.class.getSimpleName();

    /**
     * Opens the given url with the app that handles it (browser, Play Store, Google Maps ...).
     */
    public static void openUrl(Context context, String url) {
        if (StringUtils.isBlank(url)) {
            return;
        }
        openUri(context, Uri.parse(url.trim()));
    }

    /**
     * Opens the given uri with the app that handles it.
     */
    public static void openUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return;
        }
        startActivity(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Opens the user's e-mail app with a new mail to the given address.
     */
    public static void sendEmail(Context context, String emailToAddress, String subject, String content) {
        if (context == null || StringUtils.isBlank(emailToAddress)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailToAddress, null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailToAddress});
        intent.putExtra(Intent.EXTRA_SUBJECT, StringUtils.defaultString(subject));
        intent.putExtra(Intent.EXTRA_TEXT, StringUtils.defaultString(content));
        startActivity(context, intent);
    }

    /**
     * Appends the app version, the Android version and the device model to the given text, for support mails and logs.
     */
    public static String addDeviceInfo(String text) {
        return StringUtils.defaultString(text)
                + "\n\n"
                + "App version: " + BuildConfigUtils.getVersionName() + "\n"
                + "Android version: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL;
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No app found for " + intent.getData());
        }
    }
}
