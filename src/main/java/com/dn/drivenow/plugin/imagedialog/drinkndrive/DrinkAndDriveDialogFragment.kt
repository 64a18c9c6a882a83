/*
 * Shows the drink-and-drive confirmation dialog. On creation it builds a presenter, fills it from
 * the fragment arguments, and only then lets the simple-text base dialog build itself. The base
 * reaches the presenter through dialogPresenter, while this class supplies the header image,
 * button labels, tracking name and outside-touch cancelling.
 */
package com.dn.drivenow.plugin.imagedialog.drinkndrive

import android.app.Dialog
import android.os.Bundle

import com.dn.drivenow.R
import com.dn.drivenow.plugin.base.ViewTrackingFragment
import com.dn.drivenow.plugin.imagedialog.base.ImageDialogPresenter
import com.dn.drivenow.plugin.imagedialog.base.ImageDialogView
import com.dn.drivenow.plugin.imagedialog.text.ImageDialogSimpleTextFragment

class DrinkAndDriveDialogFragment : ImageDialogSimpleTextFragment(), DrinkAndDriveView,
  ViewTrackingFragment {

  lateinit var presenter: DrinkAndDriveDialogPresenter

  /**
   * The cast is unchecked because generic types are erased, so it succeeds at runtime without
   * verifying the view type argument.
   */
  @Suppress("UNCHECKED_CAST")
  override val dialogPresenter: ImageDialogPresenter<ImageDialogView>
    get() = presenter as ImageDialogPresenter<ImageDialogView>


  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // This must run before injectWith, which reads the lateinit presenter and would throw if it
    // were still unassigned.
    presenter = DrinkAndDrivePlugin.createPresenter(resources)
    with(DrinkAndDrivePlugin) {
      injectWith(savedInstanceState)
    }
    return super.onCreateDialog(savedInstanceState)
  }

  override fun getImageResourceId(): Int {
    return R.drawable.ic_drink_and_drive_header
  }

  override val primaryActionTextResourceId: Int
    get() = R.string.dialog_drink_and_drive_confirm_action

  override val secondaryActionTextResourceId: Int
    get() = R.string.dialog_drink_and_drive_cancel_action

  override fun getViewTrackingName(): String {
    return "/dialog_drink_drive"
  }

  override fun shouldCancelOnTouchOutside(): Boolean {
    return true
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
