/*
 * Implements ActionSheetDialogTracking with empty bodies, so item selections and action button
 * clicks are accepted and ignored; INSTANCE is a shared stateless instance.
 */
package com.dn.drivenow.plugin.actionsheetdialog.accounttype;

import com.dn.drivenow.tracking.ActionSheetDialogTracking;

public final class AccountTypeSwitchTracking implements ActionSheetDialogTracking {

    public static final AccountTypeSwitchTracking INSTANCE = new AccountTypeSwitchTracking();

    @Override
    public void selectedItemClick(Object object) {
    }

    @Override
    public void actionButtonClick() {

    }
}
