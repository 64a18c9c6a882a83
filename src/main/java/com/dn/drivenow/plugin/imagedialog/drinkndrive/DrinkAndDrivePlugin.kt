/*
 * Creates the dialog fragment and its presenter. It carries the event's message, car and account
 * type through the fragment arguments, which survive fragment recreation, into the presenter.
 */
package com.dn.drivenow.plugin.imagedialog.drinkndrive

import android.content.res.Resources
import android.os.Bundle

import com.dn.drivenow.plugincontroller.action.dialog.ShowDrinkAndDriveDialogEvent

object DrinkAndDrivePlugin {
  fun createFragment(event: ShowDrinkAndDriveDialogEvent): DrinkAndDriveDialogFragment {
    return DrinkAndDriveDialogFragment().apply {
      arguments = Bundle().apply {
        message = event.error.errorMessage
        car = event.car
        accountType = event.accountType
      }
    }
  }

  fun createPresenter(resources: Resources) : DrinkAndDriveDialogPresenter {
    return DrinkAndDriveDialogPresenter(resources)
  }

  fun DrinkAndDriveDialogFragment.injectWith(savedInstanceState: Bundle?) {
    // With no arguments bundle every field is set to null, so the primary action only dismisses
    // the dialog.
    presenter.also { presenter ->
      presenter.message = arguments?.message
      presenter.car = arguments?.car
      presenter.accountType = arguments?.accountType
    }
  }
}
