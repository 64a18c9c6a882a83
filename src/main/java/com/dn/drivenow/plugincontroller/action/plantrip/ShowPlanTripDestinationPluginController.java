/*
 * Builds the trip-planning destination section when a ShowDestinationSectionEvent is posted, using
 * the shared section controller base class. Both the hide flag and shouldDisplayFragment tie this
 * section to the inherited isReservationInactive state, so it is kept off screen while that state
 * is true.
 */
package com.dn.drivenow.plugincontroller.action.plantrip;

import com.dn.drivenow.event.action.ShowDestinationSectionEvent;
import com.dn.drivenow.plugin.plantrip.destination.DestinationFragment;
import com.dn.drivenow.plugincontroller.action.SxDnBaseSectionPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowPlanTripDestinationPluginController extends SxDnBaseSectionPluginController<ShowDestinationSectionEvent, DestinationFragment>
{
    public ShowPlanTripDestinationPluginController()
    {
        super(DestinationFragment.class);
    }


    @Override
    public boolean shouldHideOnReservationInactive()
    {
        return true;
    }


    @Subscribe
    public void onEvent(ShowDestinationSectionEvent event)
    {
        super.onCapturedEvent(event);
    }


    @Override
    public DestinationFragment createFragment(ShowDestinationSectionEvent event)
    {
        // No event data is passed in, so every destination section starts from the same state.
        return DestinationFragment.newInstance();
    }


    @Override
    public boolean shouldDisplayFragment(ShowDestinationSectionEvent event)
    {
        // This check matches the true hide flag above. An inactive reservation blocks display
        // whatever the event holds.
        return !isReservationInactive();
    }
}
