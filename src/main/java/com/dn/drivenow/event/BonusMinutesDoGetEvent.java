/*
 * Request for the bonus minutes of a given account type, stored as an immutable field.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnAccountType;

public class BonusMinutesDoGetEvent {

    public final SxDnAccountType accountType;

    public BonusMinutesDoGetEvent(SxDnAccountType accountType) {
        this.accountType = accountType;
    }

    public SxDnAccountType getAccountType() {
        return accountType;
    }
}
