package com.dn.drivenow.event.action.dialog;

/**
 * Pops up a dialog explaining the user that he cant use the app if he doesnt wants to scan his credit card.
 */
public class ShowCreditCardScanCanceledDialogEvent {

    /**
     * Stored unchecked; any format, or null, passes straight through to handlers.
     */
    public final String countryCode;

    public ShowCreditCardScanCanceledDialogEvent(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
