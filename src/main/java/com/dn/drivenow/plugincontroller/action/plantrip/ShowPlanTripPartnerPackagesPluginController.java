/*
 * Builds the partner packages section of trip planning from a ShowPartnerPackagesSectionEvent,
 * through the section controller base class. The section is shown only while the inherited
 * isReservationInactive check is false, and its hide flag marks it for removal when the
 * reservation becomes inactive.
 */
package com.dn.drivenow.plugincontroller.action.plantrip;

import com.dn.drivenow.event.action.ShowPartnerPackagesSectionEvent;
import com.dn.drivenow.plugin.plantrip.packages.partner.PartnerPackagesFragment;
import com.dn.drivenow.plugincontroller.action.SxDnBaseSectionPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowPlanTripPartnerPackagesPluginController extends SxDnBaseSectionPluginController<ShowPartnerPackagesSectionEvent, PartnerPackagesFragment>
{
    public ShowPlanTripPartnerPackagesPluginController()
    {
        super(PartnerPackagesFragment.class);
    }


    @Override
    public boolean shouldHideOnReservationInactive()
    {
        return true;
    }


    @Subscribe
    public void onEvent(ShowPartnerPackagesSectionEvent event)
    {
        super.onCapturedEvent(event);
    }


    @Override
    public PartnerPackagesFragment createFragment(ShowPartnerPackagesSectionEvent event)
    {
        // No event data is passed in. Details of a single partner package are opened through a
        // separate event and controller.
        return PartnerPackagesFragment.newInstance();
    }


    @Override
    public boolean shouldDisplayFragment(ShowPartnerPackagesSectionEvent event)
    {
        // Returns false while the reservation is inactive, matching the hide flag above.
        return !isReservationInactive();
    }
}
