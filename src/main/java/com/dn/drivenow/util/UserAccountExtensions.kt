package com.dn.drivenow.util

import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.event.sticky.AccountSelectedEvent
import com.dn.drivenow.persistence.DnCustomerPreferences
import com.draledor.common.eventbus.SxEventBus

fun getSelectedOrDefaultAccount(customerPreferences: DnCustomerPreferences): SxDnAccountType {
    return SxEventBus.getSticky(AccountSelectedEvent::class.java)
        ?.accountType
        ?: if (customerPreferences.selectedAccount != null) {
            customerPreferences.selectedAccount
        } else {
            SxDnAccountType.PRIVATE
        }
}
