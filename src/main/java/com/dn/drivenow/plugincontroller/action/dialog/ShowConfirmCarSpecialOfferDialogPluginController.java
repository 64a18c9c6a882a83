/*
 * Shows a confirmation dialog for reserving a car on special offer. Events pass to the base class
 * through onCapturedEvent. The overrides allow the dialog only when the event carries a car, keep
 * it off the back stack, and pass that car to the SPECIAL_OFFER_RESERVATION dialog.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.event.action.dialog.ShowConfirmCarSpecialOfferDialogEvent;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory;
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowConfirmCarSpecialOfferDialogPluginController
    extends SxSingleFragmentPluginController<ShowConfirmCarSpecialOfferDialogEvent, TextDialogFragment> {

  public ShowConfirmCarSpecialOfferDialogPluginController() {
    super(TextDialogFragment.class);
  }

  @Subscribe
  public void onEvent(ShowConfirmCarSpecialOfferDialogEvent event) {
    super.onCapturedEvent(event);
  }

  /**
   * An event without a car is rejected here, so createFragment can pass the car on without
   * checking it.
   */
  @Override
  public boolean shouldDisplayFragment(ShowConfirmCarSpecialOfferDialogEvent event) {
    return (event.getCar() != null);
  }

  @Override
  public boolean shouldBeAddedToBackStack() {
    return false;
  }

  @Override
  public TextDialogFragment createFragment(ShowConfirmCarSpecialOfferDialogEvent event) {
    return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.SPECIAL_OFFER_RESERVATION, event.getCar());
  }
}
