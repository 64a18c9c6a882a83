/*
 * Contract for the plan-trip overview screen, through which its presenter drives the title, a
 * running chronometer, the item and payment-option lists and a pricing summary.
 */
package com.dn.drivenow.plugin.plantrip.overview;

import com.dn.drivenow.plugin.base.CollapsibleToolbarView;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.ListItemPaymentOption;

import java.util.List;

public interface PlanTripOverviewView extends CollapsibleToolbarView {

    void stopChronometer();

    /**
     * The base is an elapsed-realtime clock value, not wall-clock time.
     */
    void startChronometerWithBaseTime(long elapsedRealTime);

    void updateTitle(String title);

    void setListItems(List<? extends GenericListItem> items);

    void setPaymentOptions(List<ListItemPaymentOption> paymentOptions);

    void showPricingDetails(String totalPrice, String packageTitle, Object upgrades);
}
