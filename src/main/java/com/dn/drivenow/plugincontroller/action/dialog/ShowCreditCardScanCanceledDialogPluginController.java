/*
 * Shows the dialog shown after a credit card scan is canceled. It uses its own fragment class
 * rather than the shared text dialog. Every event passes to the base class through
 * onCapturedEvent, and the dialog stays off the back stack.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.event.action.dialog.ShowCreditCardScanCanceledDialogEvent;
import com.dn.drivenow.plugin.textdialog.CreditCardScanCancelledDialogFragment;
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowCreditCardScanCanceledDialogPluginController
    extends SxSingleFragmentPluginController<ShowCreditCardScanCanceledDialogEvent, CreditCardScanCancelledDialogFragment> {

  public ShowCreditCardScanCanceledDialogPluginController() {
    super(CreditCardScanCancelledDialogFragment.class);
  }

  @Subscribe
  public void onEvent(ShowCreditCardScanCanceledDialogEvent event) {
    super.onCapturedEvent(event);
  }

  @Override
  public boolean shouldDisplayFragment(ShowCreditCardScanCanceledDialogEvent event) {
    return true;
  }

  @Override
  public boolean shouldBeAddedToBackStack() {
    return false;
  }

  /**
   * The fragment needs nothing from the event and is created without arguments.
   */
  @Override
  public CreditCardScanCancelledDialogFragment createFragment(ShowCreditCardScanCanceledDialogEvent event) {
    return CreditCardScanCancelledDialogFragment.newInstance();
  }
}
