/*
 * Shows one sub-section of the fueling tutorial for a ShowCarFuelingTutorialSubSectionEvent. The
 * event reaches onCapturedEvent, and the fragment is built from the event's sub-section and
 * section info. Display depends on ReservationUtils.activeReservationExists, and
 * shouldHideOnReservationInactive also returns true, so both the display check and that hide flag
 * tie this screen to the reservation state.
 */
package com.dn.drivenow.plugincontroller.action;

import com.dn.drivenow.R;
import com.dn.drivenow.event.action.ShowCarFuelingTutorialSubSectionEvent;
import com.dn.drivenow.plugin.fuelingtutorial.FuelingTutorialDetailsFragment;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;
import com.dn.drivenow.util.ReservationUtils;

import org.greenrobot.eventbus.Subscribe;

public class ShowCarFuelingTutorialDetailsPluginController
        extends SxDnSingleFragmentPluginController<ShowCarFuelingTutorialSubSectionEvent, FuelingTutorialDetailsFragment> {

    public ShowCarFuelingTutorialDetailsPluginController() {
        super(FuelingTutorialDetailsFragment.class);
    }

    @Subscribe
    public void onEvent(ShowCarFuelingTutorialSubSectionEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public FuelingTutorialDetailsFragment createFragment(ShowCarFuelingTutorialSubSectionEvent event) {
        return FuelingTutorialDetailsFragment.newInstance(event.getSubSection(),
                event.getSectionInfo());
    }

    @Override
    public boolean shouldDisplayFragment(ShowCarFuelingTutorialSubSectionEvent event) {
        // This uses ReservationUtils rather than the inherited isReservationInactive that the car
        // tutorial controllers call. With no active reservation it returns false, whatever the
        // event holds.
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
        // Answers true, pairing with the display check: the screen is tied to reservation state
        // both when it is requested and through this flag.
        return true;
    }

    @Override
    public int createEnterAnimationResId(ShowCarFuelingTutorialSubSectionEvent event) {
        return R.anim.slide_in_to_left;
    }

    @Override
    public int createExitAnimationResId(ShowCarFuelingTutorialSubSectionEvent event) {
        return R.anim.slide_out_to_left;
    }

    @Override
    public int createPopEnterAnimationResId(ShowCarFuelingTutorialSubSectionEvent event) {
        return R.anim.slide_in_to_right;
    }

    @Override
    public int createPopExitAnimationResId(ShowCarFuelingTutorialSubSectionEvent event) {
        return R.anim.slide_out_to_right;
    }

}
