/*
 * Shows the parking space flyout when a map selection carries a parking space and marker selection
 * is allowed right now. It uses the pending-fragment controller base rather than the
 * single-fragment base the favorite flyout uses. It stays off the back stack, hides on home, and
 * slides in from the bottom.
 */
package com.dn.drivenow.plugincontroller.action;

import com.dn.drivenow.R;
import com.dn.drivenow.event.MapItemSelectedEvent;
import com.dn.drivenow.plugin.flyout.parkingspace.ParkingSpaceFlyoutFragment;
import com.dn.drivenow.plugincontroller.action.base.SxDnPendingFragmentPluginController;
import com.dn.drivenow.util.MapMarkerPresenterExtensionsKt;

import org.greenrobot.eventbus.Subscribe;

public class ShowParkingSpaceFlyoutPluginController extends SxDnPendingFragmentPluginController<MapItemSelectedEvent, ParkingSpaceFlyoutFragment> {

    public ShowParkingSpaceFlyoutPluginController() {
        super(ParkingSpaceFlyoutFragment.class);
    }

    @Subscribe
    public void onEvent(MapItemSelectedEvent fragmentEvent) {
        super.onCapturedEvent(fragmentEvent);
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        // Off the back stack, so back does not return to a dismissed flyout.
        return false;
    }

    @Override
    public boolean shouldHideOnHomeClick() {
        return true;
    }

    @Override
    public boolean shouldDisplayFragment(MapItemSelectedEvent fragmentEvent) {
        // A selection without a parking space is skipped here. The same event type also reaches
        // the favorite flyout controller, which applies its own check to it.
        return fragmentEvent.getParkingSpace() != null && MapMarkerPresenterExtensionsKt.canSelectMapMarkerItem();
    }

    @Override
    public ParkingSpaceFlyoutFragment createFragment(MapItemSelectedEvent fragmentEvent) {
        // The fragment receives no data from the event, unlike the check above that reads the
        // parking space.
        return ParkingSpaceFlyoutFragment.newInstance();
    }

    @Override
    public int createEnterAnimationResId(MapItemSelectedEvent fragmentEvent) {
        return R.anim.slide_in_bottom;
    }

    @Override
    public int createPopExitAnimationResId(MapItemSelectedEvent fragmentEvent) {
        return R.anim.slide_out_bottom;
    }
}
