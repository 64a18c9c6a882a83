package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.event.ActionBarLoadingIndicatorDoUpdateEvent;
import com.dn.drivenow.event.sticky.ActionBarLoadingIndicatorUpdatedEvent;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import java.util.HashSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Ensures multiple parallel loads are accurately represented in a way that the ActionBarLoadingIndicator doesn't misbehave when not all loading actions have been completed.
 *
 * This plugincontroller relies on the ActionBarLoadingIndicatorUpdatedEvent to be posted sticky.
 */
public class ActionBarLoadingIndicatorPluginController extends SxPluginController {

    /**
     * Each tag marks one load that is still running. The indicator shows loading while at least
     * one tag is present.
     */
    public final HashSet<ActionBarLoadingIndicatorDoUpdateEvent.ActionBarLoadingIndicatorTag> loadingEventTags = new HashSet<>();

    /**
     * Runs on the main thread, so the set is only touched from one thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionBarLoadingIndicatorDoUpdateEvent event) {
        updateLoadingEventTags(event);
        refreshActionBarLoadingIndicator();
    }

    /**
     * Posted sticky so views that subscribe later still get the current state.
     */
    public final void refreshActionBarLoadingIndicator() {
        boolean isLoading = loadingEventTags.size() > 0;
        postSticky(new ActionBarLoadingIndicatorUpdatedEvent(isLoading));
    }

    /**
     * This is a set, so a repeated start for the same tag counts once and one stop clears it.
     * Stopping a tag that is not present does nothing.
     */
    public final void updateLoadingEventTags(ActionBarLoadingIndicatorDoUpdateEvent event) {
        if (event.isLoading()) {
            loadingEventTags.add(event.getTag());
        } else {
            loadingEventTags.remove(event.getTag());
        }
    }
}
