package com.dn.drivenow.util.customtabs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.content.ContextCompat;

import com.dn.drivenow.R;
import com.dn.drivenow.util.ActionUtils;

/**
 * Shows web pages in a Custom Tab of the user's browser, in the app's colour.
 * <p>
 * While the activity is started, the helper keeps a connection to the browser's Custom Tabs service, so that the
 * browser is warmed up and pages open quickly. Where no browser offers Custom Tabs, the page is opened with a
 * plain VIEW intent instead.
 * </p>
 */
public class CustomTabActivityHelper {
    private CustomTabsServiceConnection connection;
    private CustomTabsClient client;
    private CustomTabsSession session;

    /**
     * Opens the uri in a Custom Tab, or with any app that views it if no browser offers Custom Tabs.
     *
     * @param helper the activity's helper, whose session is used if it is connected; may be {@code null}
     */
    public static void openCustomTabsLink(Activity activity, CustomTabActivityHelper helper, Uri uri) {
        if (activity == null || uri == null) {
            return;
        }

        String packageName = getCustomTabsPackageName(activity);
        if (packageName == null) {
            ActionUtils.openUri(activity, uri);
            return;
        }

        CustomTabsSession currentSession = helper == null ? null : helper.session;
        CustomTabsIntent.Builder builder = currentSession == null
                ? new CustomTabsIntent.Builder()
                : new CustomTabsIntent.Builder(currentSession);
        builder.setToolbarColor(ContextCompat.getColor(activity, R.color.DriveNow_Design_blue));
        builder.setShowTitle(true);

        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.intent.setPackage(packageName);
        try {
            customTabsIntent.launchUrl(activity, uri);
        } catch (ActivityNotFoundException e) {
            ActionUtils.openUri(activity, uri);
        }
    }

    /**
     * Connects to the Custom Tabs service of the browser, if there is one (call it when the activity starts).
     */
    public void bindCustomTabsService(Activity activity) {
        if (activity == null || connection != null) {
            return;
        }

        String packageName = getCustomTabsPackageName(activity);
        if (packageName == null) {
            return;
        }

        CustomTabsServiceConnection serviceConnection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient customTabsClient) {
                client = customTabsClient;
                client.warmup(0L);
                session = client.newSession(null);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                client = null;
                session = null;
            }
        };

        if (CustomTabsClient.bindCustomTabsService(activity, packageName, serviceConnection)) {
            connection = serviceConnection;
        }
    }

    /**
     * Disconnects from the browser's Custom Tabs service (call it when the activity stops).
     */
    public void unbindCustomTabsService(Activity activity) {
        if (activity == null || connection == null) {
            return;
        }
        try {
            activity.unbindService(connection);
        } catch (IllegalArgumentException e) {
            // the service was not bound any more
        }
        connection = null;
        client = null;
        session = null;
    }

    /**
     * @return the package of the browser that offers Custom Tabs (the default browser if it does), {@code null} if none
     */
    private static String getCustomTabsPackageName(Context context) {
        return CustomTabsClient.getPackageName(context, null);
    }
}
