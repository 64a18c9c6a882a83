/*
 * Shows the search fragment for every ShowSearchEvent, seeded with the event's address, and pushes
 * it onto the back stack. On entry it holds still instead of animating in, and a back press fades
 * it out. A home click removes it through the base ShowHomeEvent handler.
 */
package com.dn.drivenow.plugincontroller.action;

import com.dn.drivenow.R;
import com.dn.drivenow.event.action.ShowSearchEvent;
import com.dn.drivenow.plugin.search.SearchFragment;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowSearchPluginController extends SxDnSingleFragmentPluginController<ShowSearchEvent, SearchFragment> {

    public ShowSearchPluginController() {
        super(SearchFragment.class);
    }

    @Subscribe
    public void onEvent(ShowSearchEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public SearchFragment createFragment(ShowSearchEvent event) {
        // The address comes from the triggering event, so each event can open search with
        // different input.
        return SearchFragment.newInstance(event.getAddress());
    }

    @Override
    public int createEnterAnimationResId(ShowSearchEvent event) {
        return R.anim.hold;
    }

    @Override
    public int createExitAnimationResId(ShowSearchEvent event) {
        return R.anim.short_fade_out;
    }

    @Override
    public int createPopExitAnimationResId(ShowSearchEvent event) {
        // This is the pop-exit animation, which runs when the back stack entry is popped.
        return R.anim.fade_out;
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return true;
    }

    @Override
    public boolean shouldDisplayFragment(ShowSearchEvent event) {
        return true;
    }

    @Override
    public boolean shouldHideOnHomeClick() {
        return true;
    }

}
