/*
 * Shows a marketing message fragment at most once per message identifier, and only while the map
 * is visible. shouldDisplayFragment rejects messages without an identifier or already recorded in
 * the customer preferences, and holds back a message that arrives while the map is hidden. An
 * accepted message is recorded, tracked and kept as currentlyShownMessage. That field blocks
 * further requests until the fragment detaches. A held-back message is retried 3000 ms after the
 * back stack empties or when a parking space expands, and it is dropped when a city is selected.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.analytics.util.AnalyticsTemplate;
import com.dn.drivenow.appkit.model.SxDnMarketingMessage;
import com.dn.drivenow.event.AnalyticsEventTrackingEvent;
import com.dn.drivenow.event.BackStackEmptyEvent;
import com.dn.drivenow.event.ParkingSpaceExpandedEvent;
import com.dn.drivenow.event.action.ShowMarketingMessageEvent;
import com.dn.drivenow.event.sticky.CitySelectedEvent;
import com.dn.drivenow.persistence.DnCustomerPreferences;
import com.dn.drivenow.plugin.marketingmessage.MarketingMessageFragment;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;
import com.dn.drivenow.util.ApplicationUtils;
import com.dn.drivenow.util.ViewManager;
import com.draledor.common.eventbus.event.FragmentLifeCycleEvent;

import org.greenrobot.eventbus.Subscribe;

public class ShowMarketingMessagePluginController
        extends SxDnSingleFragmentPluginController<ShowMarketingMessageEvent, MarketingMessageFragment> {

    /**
     * Message whose fragment is on screen. It is set when a message passes the checks and cleared
     * on detach, and it blocks incoming ShowMarketingMessageEvents meanwhile.
     */
    public SxDnMarketingMessage currentlyShownMessage;
    /**
     * Latest message held back because the map was hidden. A newer one replaces it, and it is
     * cleared when shown or when a city is selected.
     */
    public SxDnMarketingMessage pendingMessage;
    public DnCustomerPreferences customerPreferences;

    public ShowMarketingMessagePluginController(DnCustomerPreferences dnCustomerPreferences) {
        super(MarketingMessageFragment.class);
        customerPreferences = dnCustomerPreferences;
    }

    @Override
    public MarketingMessageFragment createFragment(ShowMarketingMessageEvent showMarketingMessageEvent) {
        return MarketingMessageFragment.newInstance(showMarketingMessageEvent.getMarketingMessage());
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return false;
    }

    @Override
    public void onDetach(FragmentLifeCycleEvent event) {
        // Clearing this first lets the next ShowMarketingMessageEvent through.
        currentlyShownMessage = null;
        super.onDetach(event);
    }

    @Override
    public boolean shouldDisplayFragment(ShowMarketingMessageEvent event) {
        SxDnMarketingMessage marketingMessage = event.getMarketingMessage();

        if (marketingMessage == null || marketingMessage.getIdentifier() == null) {
            return false;
        }

        // An identifier already saved in the customer preferences is never shown again.
        if (customerPreferences.containsMarketingMessage(marketingMessage.getIdentifier())) {
            return false;
        }

        if (!ViewManager.isMapVisible()) {
            pendingMessage = marketingMessage;
            return false;
        }

        // The identifier is saved and tracked here, before the fragment is created, so a later
        // request with the same identifier stops at the preferences check above.
        markMessageAsShown(marketingMessage);

        return true;
    }

    @Subscribe
    public void onEvent(ShowMarketingMessageEvent event) {
        if (currentlyShownMessage != null) {
            return;
        }

        super.onCapturedEvent(event);
    }

    @Subscribe
    public void onEvent(BackStackEmptyEvent event) {
        if (pendingMessage == null) {
            return;
        }

        // Waits 3000 ms on the main thread after the back stack empties before retrying the
        // held-back message.
        ApplicationUtils.runOnMainThreadWithDelay(new Runnable() {
            @Override
            public void run() {
                showPendingMessage();
            }
        }, getDelayForPendingMessage());
    }

    @Subscribe
    public void onEvent(ParkingSpaceExpandedEvent event) {
        showPendingMessage();
    }

    @Subscribe
    public void onEvent(CitySelectedEvent event) {
        pendingMessage = null;
    }

    public long getDelayForPendingMessage() {
        return 3000L;
    }

    public final void showPendingMessage() {
        if (pendingMessage == null) {
            return;
        }

        // Goes straight to the base handler, so the currentlyShownMessage check in onEvent does
        // not apply here.
        super.onCapturedEvent(new ShowMarketingMessageEvent(pendingMessage));
    }

    public final void markMessageAsShown(SxDnMarketingMessage marketingMessage) {
        customerPreferences.addMarketingMessage(marketingMessage.getIdentifier());

        trackMarketingMessageShow(marketingMessage.getIdentifier());

        currentlyShownMessage = marketingMessage;
        pendingMessage = null;
    }

    public final void trackMarketingMessageShow(final String marketingMessageIdentifier) {
        new AnalyticsTemplate() {
            @Override
            public void doExecute() {
                post(new AnalyticsEventTrackingEvent(
                        "MarketingMessage",
                        "MarketingMessageShow",
                        marketingMessageIdentifier));
            }
        }.execute();
    }
}
