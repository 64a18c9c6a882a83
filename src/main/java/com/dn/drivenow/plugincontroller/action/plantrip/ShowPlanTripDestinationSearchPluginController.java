/*
 * Opens the destination search screen from a ShowDestinationSearchEvent, carrying the event's
 * address into the new fragment. Unlike the section controllers, it extends the single-fragment
 * base. It asks for a back stack entry and is hidden on home clicks and on an inactive
 * reservation. It also sets its own enter, exit and pop-exit animations.
 */
package com.dn.drivenow.plugincontroller.action.plantrip;

import com.dn.drivenow.R;
import com.dn.drivenow.event.action.ShowDestinationSearchEvent;
import com.dn.drivenow.plugin.plantrip.destination.search.DestinationSearchFragment;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowPlanTripDestinationSearchPluginController extends SxDnSingleFragmentPluginController<ShowDestinationSearchEvent, DestinationSearchFragment>
{
    public ShowPlanTripDestinationSearchPluginController()
    {
        super(DestinationSearchFragment.class);
    }


    @Override
    public boolean shouldHideOnReservationInactive()
    {
        return true;
    }


    @Override
    public boolean shouldHideOnHomeClick()
    {
        return true;
    }


    @Subscribe
    public void onEvent(ShowDestinationSearchEvent event)
    {
        super.onCapturedEvent(event);
    }


    @Override
    public DestinationSearchFragment createFragment(ShowDestinationSearchEvent event)
    {
        // The address from the event is the only event data the fragment receives. It is read at
        // creation time only.
        return DestinationSearchFragment.newInstance(event.getAddress());
    }


    @Override
    public boolean shouldBeAddedToBackStack()
    {
        return true;
    }


    @Override
    public boolean shouldDisplayFragment(ShowDestinationSearchEvent event)
    {
        return !isReservationInactive();
    }


    @Override
    public int createEnterAnimationResId(ShowDestinationSearchEvent event)
    {
        // The incoming screen enters with the hold animation, so the visible change comes from the
        // outgoing screen's short fade-out.
        return R.anim.hold;
    }


    @Override
    public int createExitAnimationResId(ShowDestinationSearchEvent event)
    {
        return R.anim.short_fade_out;
    }


    /**
     * No pop-enter override exists, so the base class default applies on pop. Only the exit when
     * popping is set, to a fade-out.
     */
    @Override
    public int createPopExitAnimationResId(ShowDestinationSearchEvent event)
    {
        return R.anim.fade_out;
    }
}
