/*
 * Builds the insurance section of trip planning from a ShowInsuranceSectionEvent, passing the
 * event's insurance value into the fragment. Display is gated on the inherited reservation state.
 * The hide flag marks the section for removal once the reservation becomes inactive.
 */
package com.dn.drivenow.plugincontroller.action.plantrip;

import com.dn.drivenow.event.action.ShowInsuranceSectionEvent;
import com.dn.drivenow.plugin.plantrip.insurance.InsuranceFragment;
import com.dn.drivenow.plugincontroller.action.SxDnBaseSectionPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowPlanTripInsurancePluginController extends SxDnBaseSectionPluginController<ShowInsuranceSectionEvent, InsuranceFragment>
{
    public ShowPlanTripInsurancePluginController()
    {
        super(InsuranceFragment.class);
    }


    @Override
    public boolean shouldHideOnReservationInactive()
    {
        return true;
    }


    @Subscribe
    public void onEvent(ShowInsuranceSectionEvent event)
    {
        super.onCapturedEvent(event);
    }


    @Override
    public InsuranceFragment createFragment(ShowInsuranceSectionEvent event)
    {
        // The insurance value is read from the event once, when the fragment is created.
        return InsuranceFragment.newInstance(event.getInsurance());
    }


    @Override
    public boolean shouldDisplayFragment(ShowInsuranceSectionEvent event)
    {
        // Returns false while the reservation is inactive, whatever insurance the event carries.
        return !isReservationInactive();
    }
}
