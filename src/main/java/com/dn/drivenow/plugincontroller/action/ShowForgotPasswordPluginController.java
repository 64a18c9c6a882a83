/*
 * Opens the forgot-password screen whenever a ShowForgotPasswordEvent arrives, and fills it with
 * the email the event carries. The screen is always allowed and goes on the back stack, so back
 * returns to the previous screen. It is hidden again when the home action is used or a user logs
 * in.
 */
package com.dn.drivenow.plugincontroller.action;

import com.dn.drivenow.R;
import com.dn.drivenow.event.action.ShowForgotPasswordEvent;
import com.dn.drivenow.plugin.login.forgotpassword.ForgotPasswordFragment;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;
import com.draledor.common.util.SxUIUtils;

import org.greenrobot.eventbus.Subscribe;

public class ShowForgotPasswordPluginController extends SxDnSingleFragmentPluginController<ShowForgotPasswordEvent, ForgotPasswordFragment> {

    public ShowForgotPasswordPluginController() {
        super(ForgotPasswordFragment.class);
    }

    @Subscribe
    public void onEvent(ShowForgotPasswordEvent fragmentEvent) {
        super.onCapturedEvent(fragmentEvent);
    }

    @Override
    public boolean shouldDisplayFragment(ShowForgotPasswordEvent fragmentEvent) {
        return true;
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return true;
    }

    @Override
    public ForgotPasswordFragment createFragment(ShowForgotPasswordEvent fragmentEvent) {
        return ForgotPasswordFragment.newInstance(fragmentEvent.getEmail());
    }

    @Override
    public int createEnterAnimationResId(ShowForgotPasswordEvent fragmentEvent) {
        // On Lollipop and later the screen slides in from the bottom. On older versions 0 is
        // returned, which names no animation resource.
        return SxUIUtils.hasLollipop() ? R.anim.slide_in_bottom : 0;
    }

    @Override
    public int createExitAnimationResId(ShowForgotPasswordEvent fragmentEvent) {
        // On Lollipop and later the screen underneath holds still while the new one slides over
        // it. On older versions it fades out.
        return SxUIUtils.hasLollipop() ? R.anim.hold : R.anim.fade_out;
    }

    @Override
    public int createPopExitAnimationResId(ShowForgotPasswordEvent fragmentEvent) {
        // Leaving by back reverses the entry on Lollipop and later by sliding down; older versions
        // fade out instead.
        return SxUIUtils.hasLollipop() ? R.anim.slide_out_bottom : R.anim.fade_out;
    }

    @Override
    public boolean shouldHideOnHomeClick() {
        return true;
    }

    @Override
    public boolean shouldHideOnUserLoggedIn() {
        return true;
    }
}
