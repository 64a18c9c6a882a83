/*
 * Shows the last trips list for the account type carried by the event, only to a logged-in user.
 * The list is hidden again when the user logs out.
 */
package com.dn.drivenow.plugincontroller.action;

import com.dn.drivenow.event.action.ShowLastTripsEvent;
import com.dn.drivenow.plugin.lasttrips.LastTripsFragment;

import org.greenrobot.eventbus.Subscribe;

public class ShowLastTripsPluginController extends SxDnBaseSectionPluginController<ShowLastTripsEvent, LastTripsFragment> {

    public ShowLastTripsPluginController() {
        super(LastTripsFragment.class);
    }

    @Subscribe
    public void onEvent(ShowLastTripsEvent fragmentEvent) {
        super.onCapturedEvent(fragmentEvent);
    }

    @Override
    public boolean shouldHideOnUserLoggedOut() {
        return true;
    }

    @Override
    public boolean shouldDisplayFragment(ShowLastTripsEvent fragmentEvent) {
        // Login state is checked when the event arrives. shouldHideOnUserLoggedOut handles a
        // logout that happens after the list is shown.
        return isUserLoggedIn();
    }

    @Override
    public LastTripsFragment createFragment(ShowLastTripsEvent fragmentEvent) {
        // The account type comes straight from the event, so the fragment shows trips for
        // whichever account type the sender asked for.
        return LastTripsFragment.newInstance(fragmentEvent.getAccountType());
    }
}
