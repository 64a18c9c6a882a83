/*
 * Shows the dialog that asks the user to confirm a valid driving license. Every event passes on to
 * the base class through onCapturedEvent, and the dialog stays off the back stack.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.event.action.dialog.ShowConfirmValidDrivingLicenseDialogEvent;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory;
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowConfirmDrivingLicenseDialogPluginController
    extends SxSingleFragmentPluginController<ShowConfirmValidDrivingLicenseDialogEvent, TextDialogFragment> {

  public ShowConfirmDrivingLicenseDialogPluginController() {
    super(TextDialogFragment.class);
  }

  @Subscribe
  public void onEvent(ShowConfirmValidDrivingLicenseDialogEvent event) {
    super.onCapturedEvent(event);
  }

  @Override
  public boolean shouldDisplayFragment(ShowConfirmValidDrivingLicenseDialogEvent event) {
    return true;
  }

  @Override
  public boolean shouldBeAddedToBackStack() {
    return false;
  }

  /**
   * The whole event is the payload, not one of its fields, so the dialog gets everything the event
   * carries.
   */
  @Override
  public TextDialogFragment createFragment(ShowConfirmValidDrivingLicenseDialogEvent event) {
    return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.CONFIRM_VALID_DRIVING_LICENSE, event);
  }
}
