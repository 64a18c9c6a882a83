/*
 * Posts a sticky CityListClearOnExpiredEvent when the app starts again after staying in the
 * background longer than the checker's limit. AppStoppedEvent records the time, and
 * AppStartedEvent checks it. Once the limit has passed, the start handler resets the timestamp and
 * then posts the event.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.event.CityListClearOnExpiredEvent;
import com.dn.drivenow.event.lifecycle.AppStartedEvent;
import com.dn.drivenow.event.lifecycle.AppStoppedEvent;
import com.dn.drivenow.util.DurationChecker;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.greenrobot.eventbus.Subscribe;

public class CityListClearOnExpiredPluginController extends SxPluginController {

    public DurationChecker appSuspendDurationChecker = new DurationChecker(300000L);

    public final boolean isAppSuspendedTimestampWithinMaxBackgroundTime() {
        return appSuspendDurationChecker.isTimestampWithinMaxTime();
    }

    @Subscribe
    public void onEvent(final AppStartedEvent event) {
        // A start within the limit posts nothing and keeps the stored timestamp.
        if (isAppSuspendedTimestampWithinMaxBackgroundTime()) {
            return;
        }

        appSuspendDurationChecker.resetTimestamp();
        postSticky(new CityListClearOnExpiredEvent());
    }

    @Subscribe
    public void onEvent(final AppStoppedEvent event) {
        appSuspendDurationChecker.generateTimestamp();
    }
}
