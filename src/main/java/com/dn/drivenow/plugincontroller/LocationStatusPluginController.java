/*
 * Keeps a sticky LocationStatusChangedEvent in step with whether GPS or network location is on.
 * App start registers a receiver for provider changes and checks once, and app stop unregisters
 * it. Each check posts only when no sticky event exists or its value differs from the current one.
 */
package com.dn.drivenow.plugincontroller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.event.lifecycle.AppStartedEvent;
import com.dn.drivenow.event.lifecycle.AppStoppedEvent;
import com.dn.drivenow.event.sticky.LocationStatusChangedEvent;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.greenrobot.eventbus.Subscribe;

/**
 * This is the controller for the {@link LocationStatusChangedEvent}. On each {@link AppStartedEvent} it registers
 * the listener for location status changes, and it posts the {@link LocationStatusChangedEvent} sticky whenever
 * there is none yet or the status has changed.
 */
public class LocationStatusPluginController extends SxPluginController {

    public BroadcastReceiver receiver;
    public Context context;

    public LocationStatusPluginController(Context context) {
        this.context = context;
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Other broadcasts are ignored; only provider changes trigger a check.
                if (!intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                    return;
                }
                postLocationStatusIfChanged();
            }
        };
    }

    @Subscribe
    public void onEvent(AppStartedEvent event) {
        context.registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        postLocationStatusIfChanged();
    }

    /**
     * Example: the sticky event says enabled, the user turns location off, and the broadcast
     * arrives. The check reads false, which differs, so a new sticky event with false is posted. A
     * later broadcast with no change posts nothing.
     */
    public final void postLocationStatusIfChanged() {
        boolean newStateLocationEnablement = DnApplication.isGpsOrNetworkLocationEnabled();
        LocationStatusChangedEvent locationStatusChangedEvent = getStickyEvent(LocationStatusChangedEvent.class);

        if(locationStatusChangedEvent == null || newStateLocationEnablement != locationStatusChangedEvent.isEnabled()) {
            postSticky(new LocationStatusChangedEvent(newStateLocationEnablement));
        }
    }

    @Subscribe
    public void onEvent(AppStoppedEvent event) {
        context.unregisterReceiver(receiver);
    }

}
