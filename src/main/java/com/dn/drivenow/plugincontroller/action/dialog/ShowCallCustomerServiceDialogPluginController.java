/*
 * Shows the call-hotline text dialog for the currently selected city. Events pass to the base
 * class through onCapturedEvent, and the overrides use the sticky CitySelectedEvent both to decide
 * whether the dialog is shown and to build its payload.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.event.action.dialog.ShowCallCustomerServiceDialogEvent;
import com.dn.drivenow.event.sticky.CitySelectedEvent;
import com.dn.drivenow.model.CallHotlineDialogPayload;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory;
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowCallCustomerServiceDialogPluginController
    extends SxSingleFragmentPluginController<ShowCallCustomerServiceDialogEvent, TextDialogFragment> {

  public ShowCallCustomerServiceDialogPluginController() {
    super(TextDialogFragment.class);
  }

  @Subscribe
  public void onEvent(ShowCallCustomerServiceDialogEvent event) {
    super.onCapturedEvent(event);
  }

  /**
   * The dialog is allowed only when both the sticky CitySelectedEvent and its city are present;
   * otherwise no dialog is shown.
   */
  @Override
  public boolean shouldDisplayFragment(ShowCallCustomerServiceDialogEvent event) {
    CitySelectedEvent citySelectedEvent = getStickyEvent(CitySelectedEvent.class);
    return (citySelectedEvent != null && citySelectedEvent.getCity() != null);
  }

  @Override
  public boolean shouldBeAddedToBackStack() {
    return false;
  }

  @Override
  public TextDialogFragment createFragment(ShowCallCustomerServiceDialogEvent event) {
    // There is no null check here, so this depends on the sticky city that shouldDisplayFragment
    // requires. The payload pairs that city with the event's tracking category.
    CallHotlineDialogPayload dialogPayload = new CallHotlineDialogPayload(getStickyEvent(CitySelectedEvent.class)
        .getCity(), event.trackingCategory);
    return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.CALL_HOTLINE, dialogPayload);
  }
}
