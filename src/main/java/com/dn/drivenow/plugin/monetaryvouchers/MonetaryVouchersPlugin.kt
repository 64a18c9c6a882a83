/*
 * Builds the vouchers fragment with the given account type written into its arguments bundle.
 */
package com.dn.drivenow.plugin.monetaryvouchers

import android.os.Bundle

import com.dn.drivenow.appkit.model.SxDnAccountType

object MonetaryVouchersPlugin {

    fun createFragment(accountType: SxDnAccountType): MonetaryVouchersFragment {
        val args = Bundle()
        args.accountType = accountType

        val fragment = MonetaryVouchersFragment()
        fragment.arguments = args
        return fragment
    }

}
