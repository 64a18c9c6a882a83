/*
 * Bundle extension properties carry the account type and a detach flag; the fragment builds its
 * presenter from its arguments and round-trips the flag through saved instance state.
 */
package com.dn.drivenow.plugin.monetaryvouchers

import android.os.Bundle
import com.dn.drivenow.appkit.model.SxDnAccountType
import me.zenrario.extras.bundle.BundleExtra

var Bundle.accountType by BundleExtra.Parcelable<SxDnAccountType>()

var Bundle.isShouldDetach by BundleExtra.Boolean()

fun MonetaryVouchersFragment.injectWith(bundle: Bundle?) {
    // Arguments must hold an account type, otherwise this throws.
    monetaryVouchersPresenter = MonetaryVouchersPresenter(arguments?.accountType ?: throw NullPointerException())

    monetaryVouchersPresenter.isShouldDetach = if (bundle != null && bundle.isShouldDetach != null) {
        bundle.isShouldDetach ?: false
    } else {
        false
    }
}

fun MonetaryVouchersFragment.saveWith(outState: Bundle) {
    outState.isShouldDetach = monetaryVouchersPresenter.isShouldDetach
}
