/*
 * Defines Bundle properties for the offers and the account type, and a presenter shared lazily
 * across fragments. injectWith picks the account type from saved state first, then from the
 * arguments, then from the presenter's current value. It keeps any offers the presenter already
 * holds over saved ones, and saveWith writes the offers back to state.
 */
@file:JvmName("PackagesOffersPluginKt")

package com.dn.drivenow.plugin.credits.offers

import android.os.Bundle
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackagesOffers
import com.dn.drivenow.util.lazyWeak
import me.zenrario.extras.bundle.BundleExtra

var Bundle.offers: SxDnPackagesOffers? by BundleExtra.parcelable()

var lazyWeakPresenter by lazyWeak { PackagesOffersPresenter() }

var Bundle.accountType: SxDnAccountType? by BundleExtra.parcelable()

fun PackagesOffersFragment.injectWith(savedInstanceState: Bundle?) {
    offersPresenter = lazyWeakPresenter!!

    offersPresenter.accountType = savedInstanceState?.accountType ?: arguments?.accountType ?: offersPresenter.accountType
    offersPresenter.offers = offersPresenter.offers ?: savedInstanceState?.offers
}

fun PackagesOffersFragment.saveWith(outState: Bundle) {
    outState.offers = offersPresenter.offers
}
