/*
 * When the app is created, checks on a background thread whether the device is rooted. The result
 * is recorded as an analytics user property, and for rooted devices a non-fatal exception is
 * logged to Crashlytics when Crashlytics is enabled.
 */
package com.dn.drivenow.plugincontroller;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.dn.drivenow.analytics.DnAnalyticsEventTrackingConstants;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.event.lifecycle.AppCreatedEvent;
import com.dn.drivenow.util.BuildConfigUtils;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import io.fabric.sdk.android.services.common.CommonUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RootedDeviceTrackingPluginController extends SxPluginController {

    public Context context;

    public RootedDeviceTrackingPluginController(Context context) {
        this.context = context;
    }

    public final void trackRootedDeviceStatus() {
        try {
            boolean rooted = CommonUtils.isRooted(context);
            // The boolean is stored as the string "true" or "false".
            AnalyticsHelper.setUserProperty(DnAnalyticsEventTrackingConstants.USER_PROPERTY_ROOTED, String.valueOf(rooted));

            if (rooted && BuildConfigUtils.isCrashlyticsEnabled()) {
                Crashlytics.logException(new Exception("Rooted device detected"));
            }
        } catch (Exception ignored) {
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(AppCreatedEvent appCreatedEvent) {
        trackRootedDeviceStatus();
    }
}
