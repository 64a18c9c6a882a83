/*
 * Extension functions that wire the fragment to a presenter taken from the shared
 * lazyWeakPresenter. They set the presenter's account type from the arguments and its overview
 * from saved state, and write that overview back on save. Both Bundle properties store Parcelables
 * through BundleExtra delegates.
 */
@file:JvmName("MonetaryCreditsOverviewPluginKt")

package com.dn.drivenow.plugin.credits.monetary.overview

import android.os.Bundle
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.crm.credits.SxDnCreditsOverview
import com.dn.drivenow.util.lazyWeak
import me.zenrario.extras.bundle.BundleExtra

fun MonetaryCreditsOverviewFragment.injectWith(savedInstanceState: Bundle?) {
    creditsOverviewPresenter = lazyWeakPresenter ?: throw NullPointerException()

    creditsOverviewPresenter.accountType = (arguments?.accountType ?: throw NullPointerException())
    // A presenter that already holds an overview keeps it, and the saved bundle is used only when
    // that value is null, as with a freshly built presenter.
    creditsOverviewPresenter.creditsOverview = (creditsOverviewPresenter.creditsOverview ?: savedInstanceState?.creditsOverview)
}

fun MonetaryCreditsOverviewFragment.saveWith(outState: Bundle) {
    outState.creditsOverview = creditsOverviewPresenter.creditsOverview
}

var Bundle.accountType: SxDnAccountType? by BundleExtra.Parcelable()
var Bundle.creditsOverview: SxDnCreditsOverview? by BundleExtra.Parcelable()

// Cleared whenever a new fragment is created, so the next access builds a fresh presenter
var lazyWeakPresenter by lazyWeak { MonetaryCreditsOverviewPresenter() }
