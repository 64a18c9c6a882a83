package com.dn.drivenow.event.action.dialog;

/**
 * Pops up a dialog offering the user with call the customer service hotline.
 */
public class ShowCallCustomerServiceDialogEvent {

    /**
     * Not final and not checked, so handlers may see it reassigned or null.
     */
    public String trackingCategory;

    public ShowCallCustomerServiceDialogEvent(String trackingCategory) {
        this.trackingCategory = trackingCategory;
    }
}
