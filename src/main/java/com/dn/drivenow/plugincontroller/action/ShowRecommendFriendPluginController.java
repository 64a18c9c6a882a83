/*
 * Shows the recommend-friend fragment as a section whenever a ShowRecommendFriendSectionEvent
 * arrives on the event bus, but only for a logged-in user.
 */
package com.dn.drivenow.plugincontroller.action;

import com.dn.drivenow.event.action.ShowRecommendFriendSectionEvent;
import com.dn.drivenow.plugin.recommendfriend.RecommendFriendFragment;

import org.greenrobot.eventbus.Subscribe;

public class ShowRecommendFriendPluginController extends SxDnBaseSectionPluginController<ShowRecommendFriendSectionEvent,
        RecommendFriendFragment> {

    public ShowRecommendFriendPluginController() {
        super(RecommendFriendFragment.class);
    }

    @Subscribe
    public void onEvent(ShowRecommendFriendSectionEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public RecommendFriendFragment createFragment(ShowRecommendFriendSectionEvent event) {
        return RecommendFriendFragment.newInstance();
    }

    @Override
    public boolean shouldDisplayFragment(ShowRecommendFriendSectionEvent event) {
        // The login state is read when each event is handled, so an event that arrives while
        // logged out shows nothing.
        return isUserLoggedIn();
    }

    @Override
    public boolean shouldHideOnUserLoggedOut() {
        // Asks the section base to take the fragment down after logout, keeping it consistent with
        // the login requirement.
        return true;
    }

}
