/*
 * Shows the camera screen for a ShowCameraEvent received on the EventBus. onEvent forwards the
 * event to the inherited onCapturedEvent, and the overrides here supply what the base controller
 * asks for: a fragment built from the event's output file and front flag, true for the back-stack,
 * display and home-click answers, and horizontal slide animations.
 */
package com.dn.drivenow.plugincontroller.action;

import com.dn.drivenow.R;
import com.dn.drivenow.event.action.ShowCameraEvent;
import com.dn.drivenow.plugin.camera.CameraFragment;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowCameraPluginController
        extends SxDnSingleFragmentPluginController<ShowCameraEvent, CameraFragment> {

    public ShowCameraPluginController() {
        super(CameraFragment.class);
    }

    @Subscribe
    public void onEvent(ShowCameraEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public CameraFragment createFragment(ShowCameraEvent event) {
        return CameraFragment.newInstance(event.getOutputFile(), event.isFront());
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return true;
    }

    @Override
    public boolean shouldDisplayFragment(ShowCameraEvent event) {
        // There is no precondition here, so every camera event passes this check.
        return true;
    }

    @Override
    public boolean shouldHideOnHomeClick() {
        return true;
    }

    @Override
    public int createEnterAnimationResId(ShowCameraEvent event) {
        // Entering slides to the left and popping slides back to the right, so the back transition
        // mirrors the forward one.
        return R.anim.slide_in_to_left;
    }

    @Override
    public int createExitAnimationResId(ShowCameraEvent event) {
        return R.anim.slide_out_to_left;
    }

    @Override
    public int createPopEnterAnimationResId(ShowCameraEvent event) {
        return R.anim.slide_in_to_right;
    }

    @Override
    public int createPopExitAnimationResId(ShowCameraEvent event) {
        return R.anim.slide_out_to_right;
    }

}
