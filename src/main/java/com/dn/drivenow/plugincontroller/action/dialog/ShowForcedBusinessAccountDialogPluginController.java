/*
 * Shows the forced business-account dialog. Events go to the base class through onCapturedEvent.
 * Because shouldDisplayFragment is not overridden here, the base class alone decides whether the
 * dialog appears. The dialog stays off the back stack and asks to be hidden on a home click and
 * when the reservation becomes inactive.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.event.action.dialog.ShowForcedBusinessAccountDialogEvent;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowForcedBusinessAccountDialogPluginController
        extends SxDnSingleFragmentPluginController<ShowForcedBusinessAccountDialogEvent, TextDialogFragment> {

  public ShowForcedBusinessAccountDialogPluginController() {
    super(TextDialogFragment.class);
  }

  @Subscribe
  public void onEvent(ShowForcedBusinessAccountDialogEvent event) {
    super.onCapturedEvent(event);
  }

  @Override
  public boolean shouldBeAddedToBackStack() {
    return false;
  }

  /**
   * The FORCED_BUSINESS_ACCOUNT dialog is built without any payload from the event.
   */
  @Override
  public TextDialogFragment createFragment(ShowForcedBusinessAccountDialogEvent event) {
    return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.FORCED_BUSINESS_ACCOUNT);
  }

  @Override
  public boolean shouldHideOnHomeClick() {
    return true;
  }

  /**
   * Together with the home-click hook, this asks the base class to remove the dialog once the
   * reservation is no longer active.
   */
  @Override
  public boolean shouldHideOnReservationInactive() {
    return true;
  }
}
