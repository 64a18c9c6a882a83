/*
 * Shows the car tutorial overview for a ShowCarTutorialEvent, using a fragment that takes no event
 * data. Display is allowed while the inherited isReservationInactive returns false, and
 * shouldHideOnReservationInactive answers true. The screen goes on the back stack, hides on home
 * click, and slides in from and out to the bottom; the exit and pop-enter animations come from the
 * base class.
 */
package com.dn.drivenow.plugincontroller.action;

import com.dn.drivenow.R;
import com.dn.drivenow.event.action.ShowCarTutorialEvent;
import com.dn.drivenow.plugin.cartutorial.CarTutorialFragment;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowCarTutorialPluginController
        extends SxDnSingleFragmentPluginController<ShowCarTutorialEvent, CarTutorialFragment> {

    public ShowCarTutorialPluginController() {
        super(CarTutorialFragment.class);
    }

    @Subscribe
    public void onEvent(ShowCarTutorialEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public CarTutorialFragment createFragment(ShowCarTutorialEvent event) {
        return CarTutorialFragment.newInstance();
    }

    @Override
    public boolean shouldDisplayFragment(ShowCarTutorialEvent event) {
        // This is the same reservation check the chapter details controller uses.
        return !isReservationInactive();
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return true;
    }

    @Override
    public boolean shouldHideOnHomeClick() {
        return true;
    }

    @Override
    public boolean shouldHideOnReservationInactive() {
        return true;
    }

    @Override
    public int createEnterAnimationResId(ShowCarTutorialEvent event) {
        return R.anim.slide_in_bottom;
    }

    @Override
    public int createPopExitAnimationResId(ShowCarTutorialEvent event) {
        return R.anim.slide_out_bottom;
    }

}
