/*
 * Event carrying the account type for which an initial update of the last trips is triggered; the
 * value is stored unchecked and may be null.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnAccountType;

public class TriggerInitialLastTripsUpdateEvent {

    public final SxDnAccountType accountType;

    public TriggerInitialLastTripsUpdateEvent(SxDnAccountType accountType) {
        this.accountType = accountType;
    }

    public SxDnAccountType getAccountType() {
        return accountType;
    }
}
