/*
 * Carries the presenter's redeemed flag across fragment recreation: injectWith reads it from the
 * saved bundle, defaulting to false when there is none, and saveWith writes it back.
 */
package com.dn.drivenow.plugin.redeem

import android.os.Bundle
import me.zenrario.extras.bundle.BundleExtra

var Bundle.isVoucherRedeemed by BundleExtra.Boolean()

fun RedeemVoucherFragment.injectWith(bundle: Bundle?) {
    redeemVoucherPresenter = RedeemVoucherPresenter().apply {
        isVoucherRedeemed = bundle?.isVoucherRedeemed ?: false
    }
}

fun RedeemVoucherFragment.saveWith(outState: Bundle) = with(outState) {
    isVoucherRedeemed = redeemVoucherPresenter.isVoucherRedeemed
}
