package com.dn.drivenow.plugin.credits.monetary.packages

import android.os.Bundle

import com.dn.drivenow.appkit.model.SxDnAccountType

import me.zenrario.extras.bundle.BundleExtra
import me.zenrario.extras.bundle.base.Parcelable

object MonetaryPackagesHistoryPlugin {
	/*
		PUBLIC INTERFACE FOR PLUGIN USAGE
	 */

	fun createFragment(accountType: SxDnAccountType): MonetaryPackageHistoryFragment {
		// The account type travels in the fragment arguments, which Android keeps when it
		// recreates the fragment.
		return MonetaryPackageHistoryFragment().apply {
			arguments = Bundle().apply {
				this.accountType = accountType
			}
		}
	}
}

/**
 * Stored as a Parcelable extra under this property.
 */
var Bundle.accountType: SxDnAccountType? by BundleExtra.Parcelable()

/**
 * Reads from arguments, not the passed bundle; a missing account type throws here.
 */
internal fun MonetaryPackageHistoryFragment.injectWith(bundle: Bundle?) {
	//Restorable fields can be obtained through the following code:
	val dependency_accountType: SxDnAccountType? = arguments?.accountType

	//Non-Restorable fields:
	this.packagePresenter = MonetaryPackagesHistoryPresenter(
			//  accountType = (Required)
			dependency_accountType!!
		)
}

internal fun MonetaryPackageHistoryFragment.saveWith(outState: Bundle) {
	//TODO: Implement save state functionality.
}
