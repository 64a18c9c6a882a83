/*
 * Holds the dialog's text and handles its buttons, back press and cancel by logging analytics
 * events and dismissing the view. Only the primary action posts a reservation update confirming
 * the alcohol-free check, and only when both car and accountType are set.
 */
package com.dn.drivenow.plugin.imagedialog.drinkndrive

import android.content.res.Resources

import com.dn.drivenow.R
import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.appkit.model.ReservationRequestConfirmations
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.event.ReservationRequestDoUpdateEvent
import com.dn.drivenow.model.Car
import com.dn.drivenow.plugin.imagedialog.text.ImageDialogSimpleTextPresenter

class DrinkAndDriveDialogPresenter(private val resources: Resources) : ImageDialogSimpleTextPresenter<DrinkAndDriveView>() {

  var message: String? = null
  var accountType: SxDnAccountType? = null
  var car: Car? = null

  override fun getTitleText(): String {
    return resources.getString(R.string.dialog_drink_and_drive_title_text)
  }

  override fun getDescriptionText(): String {
    // A missing message gives an empty description rather than null.
    return message ?: ""
  }

  override fun onPrimaryAction() {
    val car = this.car
    // Neither value is passed on. A null car or account type closes the dialog without tracking or
    // posting anything.
    val accountType = this.accountType ?: run {
      view.dismiss()
      return
    }
    if( car == null ) {
      view.dismiss()
      return
    }
    trackPrimaryAction()
    post(ReservationRequestDoUpdateEvent(ReservationRequestConfirmations(isAlcoholFreeConfirmed = true)))
    view.dismiss()
  }

  override fun onSecondaryAction() {
    trackSecondaryAction()
    view.dismiss()
  }

  /**
   * Tracks the same event as the cancel button, but does not call dismiss here.
   */
  override fun onCancel() {
    trackSecondaryAction()
  }

  override fun onBackPressed() {
    trackSecondaryAction()
    view.dismiss()
  }

  fun trackPrimaryAction() {
    AnalyticsHelper.trackSimpleAnalyticsEvent("DrinkAndDrive", "ReserveButtonClick")
  }

  fun trackSecondaryAction() {
    AnalyticsHelper.trackSimpleAnalyticsEvent("DrinkAndDrive", "CancelClick")
  }
}
