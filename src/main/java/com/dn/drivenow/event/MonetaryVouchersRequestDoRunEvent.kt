/*
 * Carries the account type for which a monetary vouchers request should run.
 */
package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnAccountType

class MonetaryVouchersRequestDoRunEvent(val accountType: SxDnAccountType)
