package com.dn.drivenow.plugin.credits.minutes.overview

import android.os.Bundle
import com.dn.drivenow.appkit.model.SxDnAccountType

object MinutesCreditsOverviewPlugin {

    /**
     * Create an instance of [MinutesCreditsOverviewFragment] and embed provided arguments in the [Bundle].
     */
    fun createFragment(accountType: SxDnAccountType) = MinutesCreditsOverviewFragment().apply {
        // injectWith reads accountType from these arguments and throws if it is missing.
        arguments = Bundle()
        arguments?.accountType = accountType
        lazyWeakPresenter = null
    }
}
