/*
 * Opens the details of one partner package from a ShowPartnerPackageDetailsSectionEvent, passing
 * the event's partner package into the fragment. It asks for a back stack entry and is hidden on
 * home clicks and when the reservation becomes inactive. It sets all four fragment transition
 * animations so that forward and back navigation slide in opposite directions.
 */
package com.dn.drivenow.plugincontroller.action.plantrip;

import com.dn.drivenow.R;
import com.dn.drivenow.event.action.ShowPartnerPackageDetailsSectionEvent;
import com.dn.drivenow.plugin.plantrip.packages.partner.PartnerPackageDetailsFragment;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowPlanTripPartnerPackageDetailsPluginController extends SxDnSingleFragmentPluginController<ShowPartnerPackageDetailsSectionEvent, PartnerPackageDetailsFragment>
{
    public ShowPlanTripPartnerPackageDetailsPluginController()
    {
        super(PartnerPackageDetailsFragment.class);
    }


    @Override
    public boolean shouldHideOnHomeClick()
    {
        return true;
    }


    @Override
    public boolean shouldHideOnReservationInactive()
    {
        return true;
    }


    @Subscribe
    public void onEvent(ShowPartnerPackageDetailsSectionEvent event)
    {
        super.onCapturedEvent(event);
    }


    @Override
    public PartnerPackageDetailsFragment createFragment(ShowPartnerPackageDetailsSectionEvent event)
    {
        // The partner package comes from the event and is the fragment's only input.
        return PartnerPackageDetailsFragment.newInstance(event.getPartnerPackage());
    }


    @Override
    public boolean shouldBeAddedToBackStack()
    {
        return true;
    }


    @Override
    public boolean shouldDisplayFragment(ShowPartnerPackageDetailsSectionEvent event)
    {
        // Display is refused while the reservation is inactive, which matches the hide flag above.
        return !isReservationInactive();
    }


    @Override
    public int createEnterAnimationResId(ShowPartnerPackageDetailsSectionEvent event)
    {
        // Going forward, both the new and the old screen use the to-left animations. Going back,
        // the pop pair below uses the to-right animations, so the slide direction reverses on back
        // navigation.
        return R.anim.slide_in_to_left;
    }


    @Override
    public int createExitAnimationResId(ShowPartnerPackageDetailsSectionEvent event)
    {
        return R.anim.slide_out_to_left;
    }


    @Override
    public int createPopEnterAnimationResId(ShowPartnerPackageDetailsSectionEvent event)
    {
        // The pop pair only runs because this controller asks for a back stack entry.
        return R.anim.slide_in_to_right;
    }


    @Override
    public int createPopExitAnimationResId(ShowPartnerPackageDetailsSectionEvent event)
    {
        return R.anim.slide_out_to_right;
    }
}
