/*
 * Shows the login fragment for each ShowUserLoginSectionEvent, but only while no user is logged
 * in, and pushes it onto the back stack. From Lollipop on, it slides in from the bottom over a
 * held screen and slides back out on pop. Before Lollipop, it appears with no enter animation and
 * fades out. The base handlers remove it on a home click or after a login that left the user
 * logged in. On detach, the sticky two-factor verify-code result is discarded.
 */
package com.dn.drivenow.plugincontroller.action;

import com.dn.drivenow.R;
import com.dn.drivenow.event.TwoFactorAuthenticationVerifyCodeRequestReturnedEvent;
import com.dn.drivenow.event.action.ShowUserLoginSectionEvent;
import com.dn.drivenow.plugin.login.UserLoginFragment;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;
import com.draledor.common.eventbus.event.FragmentLifeCycleEvent;
import com.draledor.common.util.SxUIUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * A {@link PluginController} for displaying the {@link UserLoginFragment}.
 */
public class ShowUserLoginPluginController extends SxDnSingleFragmentPluginController<ShowUserLoginSectionEvent,
        UserLoginFragment> {

    public ShowUserLoginPluginController() {
        super(UserLoginFragment.class);
    }

    @Override
    public void onDetach(FragmentLifeCycleEvent event) {
        // Clearing it here keeps a later login screen from receiving a stale verify-code result
        // replayed from the sticky store.
        removeStickyEvent(TwoFactorAuthenticationVerifyCodeRequestReturnedEvent.class);
        super.onDetach(event);
    }

    @Subscribe
    public void onEvent(ShowUserLoginSectionEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public int createEnterAnimationResId(ShowUserLoginSectionEvent event) {
        // Zero is the Android fragment-transaction value for no animation, so older devices show
        // the screen without an enter transition.
        return SxUIUtils.hasLollipop() ? R.anim.slide_in_bottom : 0;
    }

    @Override
    public int createExitAnimationResId(ShowUserLoginSectionEvent event) {
        return SxUIUtils.hasLollipop() ? R.anim.hold : R.anim.fade_out;
    }

    @Override
    public UserLoginFragment createFragment(ShowUserLoginSectionEvent event) {
        return new UserLoginFragment();
    }

    @Override
    public int createPopEnterAnimationResId(ShowUserLoginSectionEvent event) {
        return SxUIUtils.hasLollipop() ? R.anim.hold : 0;
    }

    @Override
    public int createPopExitAnimationResId(ShowUserLoginSectionEvent event) {
        return SxUIUtils.hasLollipop() ? R.anim.slide_out_bottom : R.anim.fade_out;
    }

    @Override
    public boolean shouldDisplayFragment(ShowUserLoginSectionEvent event) {
        // If a user is already logged in, the request shows nothing.
        return !isUserLoggedIn();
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
    public boolean shouldHideOnUserLoggedIn() {
        // The base login handler removes the fragment only if the stored login flag now reads
        // true, so a failed login keeps the screen open.
        return true;
    }

}
