package com.dn.drivenow.event.action.dialog;

import com.dn.drivenow.appkit.model.SxDnAccountType;

/**
 * Call dialog to ask the user if account should be switched.
 */
public class ShowAccountSwitchDialogEvent {

    /**
     * Fixed at construction and stored as passed, so it may be null.
     */
    public final SxDnAccountType accountType;

    public ShowAccountSwitchDialogEvent(SxDnAccountType accountType) {
        this.accountType = accountType;
    }

    public SxDnAccountType getAccountType() {
        return accountType;
    }
}
