/*
 * Shows the car damage check screen for a ShowCheckDamagesEvent, creating the fragment without
 * event data. The display check and hide flag match the car tutorial controllers: the screen is
 * shown only while the inherited isReservationInactive returns false, and
 * shouldHideOnReservationInactive answers true. Only the enter and pop-exit animations are
 * overridden, sliding from and to the bottom.
 */
package com.dn.drivenow.plugincontroller.action;

import com.dn.drivenow.R;
import com.dn.drivenow.event.action.ShowCheckDamagesEvent;
import com.dn.drivenow.plugin.checkdamages.CheckDamagesFragment;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowCheckCarDamagesPluginController
        extends SxDnSingleFragmentPluginController<ShowCheckDamagesEvent, CheckDamagesFragment> {

    public ShowCheckCarDamagesPluginController() {
        super(CheckDamagesFragment.class);
    }

    @Subscribe
    public void onEvent(ShowCheckDamagesEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public CheckDamagesFragment createFragment(ShowCheckDamagesEvent event) {
        return CheckDamagesFragment.newInstance();
    }

    @Override
    public boolean shouldDisplayFragment(ShowCheckDamagesEvent event) {
        // The event carries no data this check reads, so only the reservation state decides.
        return !isReservationInactive();
    }

    @Override
    public boolean shouldHideOnHomeClick() {
        return true;
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return true;
    }

    @Override
    public boolean shouldHideOnReservationInactive() {
        return true;
    }

    @Override
    public int createEnterAnimationResId(ShowCheckDamagesEvent event) {
        return R.anim.slide_in_bottom;
    }


    @Override
    public int createPopExitAnimationResId(ShowCheckDamagesEvent event) {
        return R.anim.slide_out_bottom;
    }
}
