/*
 * Shows the Google map fragment once Google Play Services are confirmed, and retries when loading
 * does not finish. The confirmation is stored so it can be re-posted, and clearing it on app stop
 * makes display fail until a new one arrives. A MapLoadingTriggeredEvent that comes before
 * MapLoadedEvent detaches the map and re-posts the confirmation after one second, at most three
 * times.
 */
package com.dn.drivenow.plugincontroller.action;

import com.dn.drivenow.event.GooglePlayServicesConfirmedEvent;
import com.dn.drivenow.event.MapLoadedEvent;
import com.dn.drivenow.event.MapLoadingTriggeredEvent;
import com.dn.drivenow.event.lifecycle.AppStoppedEvent;
import com.dn.drivenow.plugin.map.GMapsFragment;
import com.draledor.common.eventbus.event.DetachFragmentEvent;
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowMapPluginController extends SxSingleFragmentPluginController<GooglePlayServicesConfirmedEvent, GMapsFragment> {

    /**
     * Last confirmation received. It is null after an app stop.
     */
    public GooglePlayServicesConfirmedEvent fragmentEvent;
    public boolean isMapLoaded = false;
    /**
     * Counts retries. It is never reset in this class, so the limit of three holds for the
     * controller's whole life.
     */
    public int mapLoadingRetryCount = 0;

    public ShowMapPluginController() {
        super(GMapsFragment.class);
    }

    @Subscribe
    public void onEvent(GooglePlayServicesConfirmedEvent fragmentEvent) {
        this.fragmentEvent = fragmentEvent;
        super.onCapturedEvent(fragmentEvent);
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return false;
    }

    @Override
    public boolean shouldDisplayFragment(GooglePlayServicesConfirmedEvent fragmentEvent) {
        // Tests the stored field, not the argument.
        return this.fragmentEvent != null;
    }

    @Override
    public GMapsFragment createFragment(GooglePlayServicesConfirmedEvent fragmentEvent) {
        return GMapsFragment.newInstance();
    }

    @Subscribe
    public void onEvent(AppStoppedEvent appStoppedEvent) {
        fragmentEvent = null;
    }

    @Subscribe
    public void onEvent(MapLoadingTriggeredEvent mapLoadingTriggeredEvent) {
        // A trigger after MapLoadedEvent, or a fourth trigger without one, does nothing.
        if (!isMapLoaded && mapLoadingRetryCount < 3) {
            mapLoadingRetryCount++;

            // Removes the current map fragment first, so the delayed confirmation builds a fresh
            // one one second later.
            post(new DetachFragmentEvent(GMapsFragment.class));
            postDelayed(fragmentEvent, 1000L);
        }
    }

    @Subscribe
    public void onEvent(MapLoadedEvent mapLoadedEvent) {
        // Ends all future retries. Nothing here clears the flag again.
        isMapLoaded = true;
    }
}
