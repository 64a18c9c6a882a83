/*
 * Declares Parcelable Bundle properties for the account type and credits overview, and a lazily
 * created, weakly held presenter. injectWith fills the fragment's presenter from these; saveWith
 * persists the overview.
 */
@file:JvmName("MinutesCreditsOverviewPluginKt")

package com.dn.drivenow.plugin.credits.minutes.overview

import android.os.Bundle
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.crm.credits.SxDnCreditsOverview
import com.dn.drivenow.util.lazyWeak
import me.zenrario.extras.bundle.BundleExtra

var Bundle.accountType: SxDnAccountType? by BundleExtra.Parcelable()
var Bundle.creditsOverview: SxDnCreditsOverview? by BundleExtra.Parcelable()

// lazy weak presenter
var lazyWeakPresenter: MinutesCreditsOverviewPresenter? by lazyWeak { MinutesCreditsOverviewPresenter() }

fun MinutesCreditsOverviewFragment.injectWith(savedInstanceState: Bundle?) {
    creditsPresenter = lazyWeakPresenter!!
    creditsPresenter.accountType = arguments?.accountType!!
    // Keeps an overview the reused presenter already holds; otherwise restores the saved one, or
    // null if neither exists.
    creditsPresenter.creditsOverview = creditsPresenter.creditsOverview ?: savedInstanceState?.creditsOverview
}

fun MinutesCreditsOverviewFragment.saveWith(outState: Bundle) {
    outState.creditsOverview = creditsPresenter.creditsOverview
}
