/*
 * Stores the account type and the packages history in a Bundle as parcelable extras, and keeps one
 * shared presenter created on demand. injectWith gives that presenter to the fragment, sets its
 * account type from the fragment arguments, and restores the saved history only when the presenter
 * holds none. saveWith writes the presenter's history back into outState.
 */
@file:JvmName("PackagesHistoryPluginKt")

package com.dn.drivenow.plugin.credits.minutes.packages.history

import android.os.Bundle

import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackagesHistory
import com.dn.drivenow.util.lazyWeak

import me.zenrario.extras.bundle.BundleExtra

var Bundle.accountType: SxDnAccountType? by BundleExtra.parcelable()
var Bundle.packagesHistory: SxDnPackagesHistory? by BundleExtra.parcelable()

var lazyWeakPresenter: MinutesPackagesHistoryPresenter? by lazyWeak {
    MinutesPackagesHistoryPresenter()
}

fun MinutesPackagesHistoryFragment.injectWith(bundle: Bundle?) {
    packagesPresenter = lazyWeakPresenter!!

    packagesPresenter.apply {
        accountType = arguments?.accountType!!
        packages = packages ?: bundle?.packagesHistory
    }
}

fun MinutesPackagesHistoryFragment.saveWith(outState: Bundle) {
    outState.apply {
        packagesHistory = packagesPresenter.packages
    }
}
