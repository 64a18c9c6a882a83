/*
 * Picks the account type: the sticky AccountSelectedEvent's type wins, then the stored
 * selectedAccount, then PRIVATE. A sticky event whose accountType is null also falls through to
 * the stored value.
 */
package com.dn.drivenow.util

import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.event.sticky.AccountSelectedEvent
import com.dn.drivenow.persistence.DnCustomerPreferences
import com.draledor.common.eventbus.SxEventBus

fun DnCustomerPreferences.getSelectedOrDefaultAccount(): SxDnAccountType {
    return SxEventBus.getSticky(AccountSelectedEvent::class.java)
        ?.accountType
        ?: if (selectedAccount != null) {
            selectedAccount
        } else {
            SxDnAccountType.PRIVATE
        }
}
