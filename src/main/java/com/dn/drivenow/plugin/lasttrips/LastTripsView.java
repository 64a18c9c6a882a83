/*
 * Callbacks the last-trips presenter uses: add a page for an account, and refresh the header after
 * the list changes.
 */
package com.dn.drivenow.plugin.lasttrips;

import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.plugin.base.CollapsibleToolbarView;

public interface LastTripsView extends CollapsibleToolbarView {

    void updateAccount();

	void setAccount(SxDnAccountType accountType);
}
