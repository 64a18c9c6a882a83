/*
 * Carries the account type from fragment creation to presenter start, through the fragment's
 * arguments Bundle.
 */
package com.dn.drivenow.plugin.menu.accounts

import android.os.Bundle

import com.dn.drivenow.appkit.model.SxDnAccountType

import me.zenrario.extras.bundle.BundleExtra


object MainMenuAccountsPlugin {

	var Bundle.accountType by BundleExtra.Parcelable<SxDnAccountType>()


	fun createFragment(accountType: SxDnAccountType)
			= MainMenuAccountsFragment().apply {
		arguments = Bundle().apply { this.accountType = accountType }
	}


	fun startPresenter(
		fragment: MainMenuAccountsFragment,
		presenter: MainMenuAccountsPresenter
	) {
		// Missing arguments or a missing type throw; init sets the type before start.
		val defaultAccountType = fragment.arguments?.accountType
			?: throw NullPointerException()
		presenter.run {
			init(defaultAccountType)
			start(fragment)
		}
	}

}
