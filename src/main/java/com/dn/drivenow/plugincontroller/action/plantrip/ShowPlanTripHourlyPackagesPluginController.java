/*
 * Builds the hourly packages section of trip planning from a ShowHourlyPackagesSectionEvent,
 * through the section controller base class. The section is shown only while the inherited
 * isReservationInactive check is false, and the matching hide flag marks it for removal when the
 * reservation becomes inactive.
 */
package com.dn.drivenow.plugincontroller.action.plantrip;

import com.dn.drivenow.event.action.ShowHourlyPackagesSectionEvent;
import com.dn.drivenow.plugin.plantrip.packages.hourly.HourlyPackagesFragment;
import com.dn.drivenow.plugincontroller.action.SxDnBaseSectionPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowPlanTripHourlyPackagesPluginController extends SxDnBaseSectionPluginController<ShowHourlyPackagesSectionEvent, HourlyPackagesFragment>
{
    public ShowPlanTripHourlyPackagesPluginController()
    {
        super(HourlyPackagesFragment.class);
    }


    @Override
    public boolean shouldHideOnReservationInactive()
    {
        return true;
    }


    @Subscribe
    public void onEvent(ShowHourlyPackagesSectionEvent event)
    {
        super.onCapturedEvent(event);
    }


    @Override
    public HourlyPackagesFragment createFragment(ShowHourlyPackagesSectionEvent event)
    {
        // The factory takes no arguments, so nothing from the event reaches the fragment.
        return HourlyPackagesFragment.newInstance();
    }


    @Override
    public boolean shouldDisplayFragment(ShowHourlyPackagesSectionEvent event)
    {
        // This mirrors the hide flag. Both depend on the same inherited reservation state.
        return !isReservationInactive();
    }
}
