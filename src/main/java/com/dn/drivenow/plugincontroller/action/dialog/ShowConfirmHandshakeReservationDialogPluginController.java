/*
 * Shows the confirmation dialog for a handshake reservation. Events go to the base class through
 * onCapturedEvent. The overrides accept only events that carry a car, keep the dialog off the back
 * stack, and hand that car to the HANDSHAKE_RESERVATION dialog.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.event.action.dialog.ShowConfirmHandshakeReservationDialogEvent;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory;
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowConfirmHandshakeReservationDialogPluginController
    extends SxSingleFragmentPluginController<ShowConfirmHandshakeReservationDialogEvent, TextDialogFragment> {

  public ShowConfirmHandshakeReservationDialogPluginController() {
    super(TextDialogFragment.class);
  }

  @Subscribe
  public void onEvent(ShowConfirmHandshakeReservationDialogEvent event) {
    super.onCapturedEvent(event);
  }

  /**
   * Without a car, no dialog is shown. This guard is what allows createFragment to use the car
   * directly.
   */
  @Override
  public boolean shouldDisplayFragment(ShowConfirmHandshakeReservationDialogEvent event) {
    return (event.getCar() != null);
  }

  @Override
  public boolean shouldBeAddedToBackStack() {
    return false;
  }

  @Override
  public TextDialogFragment createFragment(ShowConfirmHandshakeReservationDialogEvent event) {
    return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.HANDSHAKE_RESERVATION, event
        .getCar());
  }
}
