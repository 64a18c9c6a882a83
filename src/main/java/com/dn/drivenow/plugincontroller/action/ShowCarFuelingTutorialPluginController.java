/*
 * Shows the fueling tutorial overview for a ShowCarFuelingTutorialEvent, using a fragment that
 * takes no event data. As in the sub-section controller, the display check asks ReservationUtils
 * whether an active reservation exists, and shouldHideOnReservationInactive answers true. This
 * screen slides in from the bottom and out to the bottom on pop, and leaves the exit and pop-enter
 * animations to the base class.
 */
package com.dn.drivenow.plugincontroller.action;

import com.dn.drivenow.R;
import com.dn.drivenow.event.action.ShowCarFuelingTutorialEvent;
import com.dn.drivenow.plugin.fuelingtutorial.FuelingTutorialFragment;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;
import com.dn.drivenow.util.ReservationUtils;

import org.greenrobot.eventbus.Subscribe;

public class ShowCarFuelingTutorialPluginController
        extends SxDnSingleFragmentPluginController<ShowCarFuelingTutorialEvent, FuelingTutorialFragment> {

    public ShowCarFuelingTutorialPluginController() {
        super(FuelingTutorialFragment.class);
    }

    @Subscribe
    public void onEvent(ShowCarFuelingTutorialEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public FuelingTutorialFragment createFragment(ShowCarFuelingTutorialEvent event) {
        return FuelingTutorialFragment.newInstance();
    }

    @Override
    public boolean shouldDisplayFragment(ShowCarFuelingTutorialEvent event) {
        // With no active reservation this is false, whatever the event holds.
        return ReservationUtils.activeReservationExists();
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
    public int createEnterAnimationResId(ShowCarFuelingTutorialEvent event) {
        return R.anim.slide_in_bottom;
    }

    @Override
    public int createPopExitAnimationResId(ShowCarFuelingTutorialEvent event) {
        return R.anim.slide_out_bottom;
    }

}
