/*
 * Opens the bonus minutes screen when a ShowBonusMinutesEvent arrives on the EventBus. The event
 * is handed to the base section controller, and the fragment is built from the event's account
 * type.
 */
package com.dn.drivenow.plugincontroller.action;

import com.dn.drivenow.event.action.ShowBonusMinutesEvent;
import com.dn.drivenow.plugin.bonusminutes.BonusMinutesFragment;

import org.greenrobot.eventbus.Subscribe;

public class ShowBonusMinutesPluginController extends
        SxDnBaseSectionPluginController<ShowBonusMinutesEvent, BonusMinutesFragment> {

    public ShowBonusMinutesPluginController() {
        super(BonusMinutesFragment.class);
    }

    @Subscribe
    public void onEvent(ShowBonusMinutesEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public BonusMinutesFragment createFragment(ShowBonusMinutesEvent event) {
        // The account type is the only event data the fragment receives.
        return BonusMinutesFragment.newInstance(event.getAccountType());
    }

}
