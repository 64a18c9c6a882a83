/*
 * Result of a voucher redemption: error is null on success and category is null on failure.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.appkit.model.SxDnError
import com.dn.drivenow.appkit.model.SxDnVoucherCategory

data class RedeemVoucherReturnedEvent(val error: SxDnError?,
                                      val category: SxDnVoucherCategory?)
