package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnAccountType;

/**
 Event to denote that last trips list was updated.
 */
public class LastTripsDataFragmentListUpdated {
    public final SxDnAccountType accountType;

    /**
     * Identifies which account type's list was updated; null is not rejected.
     */
    public LastTripsDataFragmentListUpdated(SxDnAccountType accountType) {
        this.accountType = accountType;
    }

    public SxDnAccountType getAccountType() {
        return accountType;
    }
}
