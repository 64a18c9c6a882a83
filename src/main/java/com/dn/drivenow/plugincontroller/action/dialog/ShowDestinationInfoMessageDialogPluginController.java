/*
 * Shows an information dialog about the chosen destination. Events go to the base class through
 * onCapturedEvent, and every event is accepted. The dialog stays off the back stack, is hidden
 * when home is clicked, and receives the event's destination address.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.event.action.dialog.ShowDestinationInfoMessageDialogEvent;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowDestinationInfoMessageDialogPluginController
        extends SxDnSingleFragmentPluginController<ShowDestinationInfoMessageDialogEvent, TextDialogFragment> {

  public ShowDestinationInfoMessageDialogPluginController() {
    super(TextDialogFragment.class);
  }

  @Subscribe
  public void onEvent(ShowDestinationInfoMessageDialogEvent event) {
    super.onCapturedEvent(event);
  }

  @Override
  public boolean shouldDisplayFragment(ShowDestinationInfoMessageDialogEvent event) {
    return true;
  }

  @Override
  public boolean shouldBeAddedToBackStack() {
    return false;
  }

  /**
   * Returning true asks the base class to dismiss this dialog when the user clicks home.
   */
  @Override
  public boolean shouldHideOnHomeClick() {
    return true;
  }

  @Override
  public TextDialogFragment createFragment(ShowDestinationInfoMessageDialogEvent event) {
    return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.DESTINATION_INFO_MESSAGE, event.getDestinationAddress());
  }
}
