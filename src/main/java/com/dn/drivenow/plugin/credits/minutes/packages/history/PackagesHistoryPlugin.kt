package com.dn.drivenow.plugin.credits.minutes.packages.history

import android.os.Bundle

import com.dn.drivenow.appkit.model.SxDnAccountType

object PackagesHistoryPlugin {
    /**
     * injectWith requires the accountType argument set here.
     */
    fun createFragment(accountType: SxDnAccountType) = MinutesPackagesHistoryFragment().apply {
        arguments = Bundle().apply {
            this.accountType = accountType
        }

        // Drop the cached presenter so the new fragment gets a fresh one
        lazyWeakPresenter = null
    }
}
