/*
 * Builds the fragment, placing the account type in its arguments for injectWith to read.
 */
package com.dn.drivenow.plugin.credits.monetary.overview

import android.os.Bundle
import com.dn.drivenow.appkit.model.SxDnAccountType

object MonetaryCreditsOverviewPlugin {
    fun createFragment(accountType: SxDnAccountType) = MonetaryCreditsOverviewFragment().apply {
        arguments = Bundle().apply { this.accountType = accountType }

        // Resetting here keeps a new screen from reusing an earlier presenter.
        lazyWeakPresenter = null
    }
}
