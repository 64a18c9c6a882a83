/*
 * Shows one chapter of the car tutorial for a ShowCarTutorialChapterDetailsEvent, building the
 * fragment from the event's chapter. The display check negates the inherited
 * isReservationInactive, and shouldHideOnReservationInactive answers true, so the same reservation
 * state governs both. The back-stack and home-click answers are true, and the slides go left on
 * enter and exit and right on pop.
 */
package com.dn.drivenow.plugincontroller.action;

import com.dn.drivenow.R;
import com.dn.drivenow.event.action.ShowCarTutorialChapterDetailsEvent;
import com.dn.drivenow.plugin.cartutorial.CarTutorialChapterDetailsFragment;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowCarTutorialChapterDetailsPluginController
        extends SxDnSingleFragmentPluginController<ShowCarTutorialChapterDetailsEvent, CarTutorialChapterDetailsFragment> {

    public ShowCarTutorialChapterDetailsPluginController() {
        super(CarTutorialChapterDetailsFragment.class);
    }

    @Subscribe
    public void onEvent(ShowCarTutorialChapterDetailsEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public CarTutorialChapterDetailsFragment createFragment(ShowCarTutorialChapterDetailsEvent event) {
        // The chapter is the only event data used, and it is passed to the fragment as is.
        return CarTutorialChapterDetailsFragment.newInstance(event.getCarTutorialChapter());
    }

    @Override
    public boolean shouldDisplayFragment(ShowCarTutorialChapterDetailsEvent event) {
        // Any event passes exactly when the reservation is not inactive; the event itself is not
        // inspected.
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
    public int createEnterAnimationResId(ShowCarTutorialChapterDetailsEvent event) {
        return R.anim.slide_in_to_left;
    }

    @Override
    public int createExitAnimationResId(ShowCarTutorialChapterDetailsEvent event) {
        return R.anim.slide_out_to_left;
    }

    @Override
    public int createPopEnterAnimationResId(ShowCarTutorialChapterDetailsEvent event) {
        return R.anim.slide_in_to_right;
    }

    @Override
    public int createPopExitAnimationResId(ShowCarTutorialChapterDetailsEvent event) {
        return R.anim.slide_out_to_right;
    }
}
