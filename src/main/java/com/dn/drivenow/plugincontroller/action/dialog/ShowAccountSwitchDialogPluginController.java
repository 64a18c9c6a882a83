/*
 * Shows the account-switch text dialog for each ShowAccountSwitchDialogEvent. The subscriber hands
 * the event to the base class through onCapturedEvent, and the overrides answer its hooks:
 * filtering, back-stack use and fragment creation.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.event.action.dialog.ShowAccountSwitchDialogEvent;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory;
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowAccountSwitchDialogPluginController
        extends SxSingleFragmentPluginController<ShowAccountSwitchDialogEvent, TextDialogFragment> {

  public ShowAccountSwitchDialogPluginController() {
    super(TextDialogFragment.class);
  }

  @Subscribe
  public void onEvent(ShowAccountSwitchDialogEvent event) {
    super.onCapturedEvent(event);
  }

  @Override
  public boolean shouldDisplayFragment(ShowAccountSwitchDialogEvent event) {
    // There is no condition, so every event is accepted.
    return true;
  }

  @Override
  public boolean shouldBeAddedToBackStack() {
    return false;
  }

  @Override
  public TextDialogFragment createFragment(ShowAccountSwitchDialogEvent event) {
    // The event's account type is the only payload given to the ACCOUNT_SWITCH dialog.
    return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.ACCOUNT_SWITCH, event.getAccountType());
  }
}
