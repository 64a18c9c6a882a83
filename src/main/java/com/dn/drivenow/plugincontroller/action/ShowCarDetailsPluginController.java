/*
 * Shows the details of one car when a ShowCarDetailsEvent arrives. The event goes to
 * onCapturedEvent, and the overrides supply the rest: a fragment built from the event's car and
 * parking space identifier, a display check, back-stack and home-click answers of true, and left
 * and right slide animations.
 */
package com.dn.drivenow.plugincontroller.action;

import com.dn.drivenow.R;
import com.dn.drivenow.event.action.ShowCarDetailsEvent;
import com.dn.drivenow.plugin.cardetails.CarDetailsFragment;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowCarDetailsPluginController
        extends SxDnSingleFragmentPluginController<ShowCarDetailsEvent, CarDetailsFragment> {

    public ShowCarDetailsPluginController() {
        super(CarDetailsFragment.class);
    }

    @Subscribe
    public void onEvent(ShowCarDetailsEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public CarDetailsFragment createFragment(ShowCarDetailsEvent event) {
        return CarDetailsFragment.newInstance(event.getCar(), event.getParkingSpaceIdentifier());
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return true;
    }

    @Override
    public boolean shouldDisplayFragment(ShowCarDetailsEvent event) {
        // An event with a null car returns false here, and every event that has a car passes. The
        // parking space identifier plays no part in the check.
        return event.getCar() != null;
    }

    @Override
    public boolean shouldHideOnHomeClick() {
        return true;
    }

    @Override
    public int createEnterAnimationResId(ShowCarDetailsEvent event) {
        // Enter and exit both slide left, and the two pop animations slide right.
        return R.anim.slide_in_to_left;
    }

    @Override
    public int createExitAnimationResId(ShowCarDetailsEvent event) {
        return R.anim.slide_out_to_left;
    }

    @Override
    public int createPopEnterAnimationResId(ShowCarDetailsEvent event) {
        return R.anim.slide_in_to_right;
    }

    @Override
    public int createPopExitAnimationResId(ShowCarDetailsEvent event) {
        return R.anim.slide_out_to_right;
    }

}
