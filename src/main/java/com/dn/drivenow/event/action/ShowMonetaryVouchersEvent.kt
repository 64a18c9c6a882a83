/*
 * Carries a non-null account type for showing the monetary vouchers.
 */
package com.dn.drivenow.event.action

import com.dn.drivenow.appkit.model.SxDnAccountType

class ShowMonetaryVouchersEvent(val accountType: SxDnAccountType)
