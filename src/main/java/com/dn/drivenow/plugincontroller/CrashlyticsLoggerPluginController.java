/*
 * Sends the exception carried by each LogCrashlyticsException event to Crashlytics on a background
 * thread, and does nothing when BuildConfigUtils reports Crashlytics as disabled.
 */
package com.dn.drivenow.plugincontroller;

import com.crashlytics.android.Crashlytics;
import com.dn.drivenow.event.LogCrashlyticsException;
import com.dn.drivenow.util.BuildConfigUtils;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CrashlyticsLoggerPluginController extends SxPluginController {

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(final LogCrashlyticsException event) {
        if (!BuildConfigUtils.isCrashlyticsEnabled()) {
            return;
        }
        Crashlytics.logException(event.getException());
    }
}
