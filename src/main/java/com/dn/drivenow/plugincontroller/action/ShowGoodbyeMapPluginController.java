/*
 * Shows the goodbye map fragment once Google Play Services are confirmed, and asks for it again
 * when map loading stalls. The confirming event is remembered so it can be re-posted, and an app
 * stop clears it. Each MapLoadingTriggeredEvent that comes before a MapLoadedEvent detaches
 * GMapsFragment and re-posts the remembered event one second later, at most three times.
 */
package com.dn.drivenow.plugincontroller.action;

import com.dn.drivenow.event.GooglePlayServicesConfirmedEvent;
import com.dn.drivenow.event.MapLoadedEvent;
import com.dn.drivenow.event.MapLoadingTriggeredEvent;
import com.dn.drivenow.event.lifecycle.AppStoppedEvent;
import com.dn.drivenow.plugin.map.GMapsFragment;
import com.dn.drivenow.plugin.map.goodbye.GMapsGoodbyeFragment;
import com.draledor.common.eventbus.event.DetachFragmentEvent;
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowGoodbyeMapPluginController extends SxSingleFragmentPluginController<GooglePlayServicesConfirmedEvent, GMapsGoodbyeFragment> {
    /**
     * Last confirmation event. It is cleared on app stop and re-posted on a retry.
     */
    public GooglePlayServicesConfirmedEvent fragmentEvent;
    public boolean isMapLoaded = false;
    /**
     * Retries done so far. Nothing in this class resets it, so the cap of three spans the
     * controller's lifetime.
     */
    public int mapLoadingRetryCount = 0;


    public ShowGoodbyeMapPluginController() {
        super(GMapsGoodbyeFragment.class);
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
        // Checks the stored field rather than the argument.
        return this.fragmentEvent != null;
    }

    @Override
    public GMapsGoodbyeFragment createFragment(GooglePlayServicesConfirmedEvent fragmentEvent) {
        return GMapsGoodbyeFragment.newInstance();
    }

    @Subscribe
    public void onEvent(AppStoppedEvent appStoppedEvent) {
        // Forgetting the event means a later retry has no stored confirmation to re-post until a
        // new one arrives.
        fragmentEvent = null;
    }

    @Subscribe
    public void onEvent(MapLoadingTriggeredEvent mapLoadingTriggeredEvent) {
        // Retries happen only while loading has not finished. After counts 1, 2 and 3, further
        // triggers are ignored.
        if (!isMapLoaded && mapLoadingRetryCount < 3) {
            mapLoadingRetryCount++;

            // First detaches GMapsFragment, then re-posts the confirmation after 1000 ms so that
            // display runs again.
            post(new DetachFragmentEvent(GMapsFragment.class));
            postDelayed(fragmentEvent, 1000L);
        }
    }

    @Subscribe
    public void onEvent(MapLoadedEvent mapLoadedEvent) {
        // Once set, this flag stops all further retries. Nothing in this class sets it back to
        // false.
        isMapLoaded = true;
    }
}
