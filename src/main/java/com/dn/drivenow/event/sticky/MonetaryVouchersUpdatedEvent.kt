package com.dn.drivenow.event.sticky

import com.dn.drivenow.appkit.model.SxDnMonetaryItems

/** Sticky event fired when the monetary vouchers from the current user were updated.
 * @property monetaryVouchers the monetary vouchers of the current user.
 * */
class MonetaryVouchersUpdatedEvent(
    val monetaryVouchers: SxDnMonetaryItems
)
