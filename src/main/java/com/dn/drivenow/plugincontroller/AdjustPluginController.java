/*
 * Forwards each TrackAdjustEvent to the Adjust SDK as an AdjustEvent built from the event's token,
 * but only while the analytics setting in device preferences is enabled. The setting is read on
 * every event, so a change applies from the next event on.
 */
package com.dn.drivenow.plugincontroller;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.dn.drivenow.event.TrackAdjustEvent;
import com.dn.drivenow.persistence.DnDevicePreferences;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.greenrobot.eventbus.Subscribe;

/**
 * This plugin controller handles Adjust Tracking.
 */
public class AdjustPluginController extends SxPluginController {

    public final DnDevicePreferences devicePreferences;

    @SuppressWarnings("WeakerAccess")
    public AdjustPluginController(DnDevicePreferences devicePreferences) {
        this.devicePreferences = devicePreferences;
    }

    @Subscribe
    public void onEvent(TrackAdjustEvent event) {
        if (devicePreferences.getAnalyticsEnabled()) {
            Adjust.trackEvent(new AdjustEvent(event.getEventToken()));
        }
    }
}
