/*
 * Turns activity lifecycle events into app-level events. The foreground flag is true only on
 * resume and false for every other lifecycle event. Stop, create and start are checked in that
 * order, so at most one app event is posted per lifecycle event.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.event.lifecycle.AppCreatedEvent;
import com.dn.drivenow.event.lifecycle.AppStartedEvent;
import com.dn.drivenow.event.lifecycle.AppStoppedEvent;
import com.draledor.common.eventbus.event.ActivityLifeCycleEvent;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.greenrobot.eventbus.Subscribe;

public class AppLifecyclePluginController extends SxPluginController {

    @Subscribe
    public void onEvent(ActivityLifeCycleEvent event) {
        DnApplication.getInstance().setAppActiveForeground(event.isOnResume());
        if (event.isOnStop()) {
            post(new AppStoppedEvent());
        } else if (event.isOnCreate()) {
            post(new AppCreatedEvent());
        } else if (event.isOnStart()) {
            post(new AppStartedEvent());
        }
    }
}
