/*
 * Opens the packages screen from a ShowPackagesSectionEvent through the single-fragment base
 * rather than the section base. It asks for a back stack entry and is hidden on home clicks and on
 * an inactive reservation. It slides up from the bottom on entry and back down when popped.
 */
package com.dn.drivenow.plugincontroller.action.plantrip;

import com.dn.drivenow.R;
import com.dn.drivenow.event.action.ShowPackagesSectionEvent;
import com.dn.drivenow.plugin.plantrip.packages.PackagesFragment;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowPlanTripPackagesPluginController extends SxDnSingleFragmentPluginController<ShowPackagesSectionEvent, PackagesFragment>
{
    public ShowPlanTripPackagesPluginController()
    {
        super(PackagesFragment.class);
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
    public void onEvent(ShowPackagesSectionEvent event)
    {
        super.onCapturedEvent(event);
    }


    @Override
    public PackagesFragment createFragment(ShowPackagesSectionEvent event)
    {
        // Nothing is taken from the event, so each packages screen starts empty of event data.
        return PackagesFragment.newInstance();
    }


    @Override
    public boolean shouldBeAddedToBackStack()
    {
        return true;
    }


    @Override
    public boolean shouldDisplayFragment(ShowPackagesSectionEvent event)
    {
        // The reservation check is repeated here so that an inactive reservation stops display,
        // not just triggers a later hide.
        return !isReservationInactive();
    }


    @Override
    public int createEnterAnimationResId(ShowPackagesSectionEvent event)
    {
        // Only the enter and pop-exit animations are overridden. Exit and pop-enter keep the base
        // class defaults.
        return R.anim.slide_in_bottom;
    }


    @Override
    public int createPopExitAnimationResId(ShowPackagesSectionEvent event)
    {
        return R.anim.slide_out_bottom;
    }
}
