package com.dn.drivenow.plugin.credits.offers

import android.os.Bundle
import com.dn.drivenow.appkit.model.SxDnAccountType

/**
 * Package Offers use case controller.
 */
object PackagesOffersPlugin {

    fun createFragment(accountType: SxDnAccountType): PackagesOffersFragment {

        val packagesOffersFragment = PackagesOffersFragment()

        lazyWeakPresenter = null // drops the cached presenter so the next injection creates a fresh one

        // Passed through the arguments, so injectWith can read the account type when there is no
        // saved state.
        packagesOffersFragment.arguments = Bundle().apply {
            this.accountType = accountType
        }

        return packagesOffersFragment
    }
}
