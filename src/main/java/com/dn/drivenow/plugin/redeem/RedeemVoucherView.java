package com.dn.drivenow.plugin.redeem;

import com.dn.drivenow.plugin.base.CollapsibleToolbarView;

/**
 * View layer of the redeem voucher screen.
 */
public interface RedeemVoucherView extends CollapsibleToolbarView {

    /**
     * Sets up the screen (titles, the redeem button, the code field).
     */
    void init();

    void hideKeyboard();

    void setActionButtonEnabled(boolean enabled);

    void setActionButtonLoading(boolean loading);
}
