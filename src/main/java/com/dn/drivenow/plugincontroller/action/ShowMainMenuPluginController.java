/*
 * Opens the main menu whenever a ShowMainMenuEvent arrives. The inherited display check is left
 * unchanged. The menu goes on the back stack, hides on home, and slides in from and out to the
 * bottom.
 */
package com.dn.drivenow.plugincontroller.action;

import com.dn.drivenow.R;
import com.dn.drivenow.event.action.ShowMainMenuEvent;
import com.dn.drivenow.plugin.menu.MainMenuFragment;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowMainMenuPluginController extends SxDnSingleFragmentPluginController<ShowMainMenuEvent, MainMenuFragment> {

    public ShowMainMenuPluginController() {
        super(MainMenuFragment.class);
    }

    @Subscribe
    public void onEvent(ShowMainMenuEvent fragmentEvent) {
        super.onCapturedEvent(fragmentEvent);
    }

    @Override
    public MainMenuFragment createFragment(ShowMainMenuEvent fragmentEvent) {
        return MainMenuFragment.newInstance();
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
    public int createEnterAnimationResId(ShowMainMenuEvent fragmentEvent) {
        // Only the enter and pop-exit animations are set here. The other two keep whatever the
        // base class returns.
        return R.anim.slide_in_bottom;
    }

    @Override
    public int createPopExitAnimationResId(ShowMainMenuEvent fragmentEvent) {
        return R.anim.slide_out_bottom;
    }
}
