/*
 * Shows the add-or-update favorite dialog. Events go to the base class through onCapturedEvent,
 * and the overrides decide whether to show the dialog, keep it off the back stack and build the
 * fragment from the event's favorite.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.event.action.dialog.ShowAddOrUpdateFavoriteDialogEvent;
import com.dn.drivenow.plugin.favorites.AddOrUpdateFavoriteDialogFragment;
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowAddOrUpdateFavoriteDialogPluginController
    extends SxSingleFragmentPluginController<ShowAddOrUpdateFavoriteDialogEvent, AddOrUpdateFavoriteDialogFragment> {

  public ShowAddOrUpdateFavoriteDialogPluginController() {
    super(AddOrUpdateFavoriteDialogFragment.class);
  }

  @Subscribe
  public void onEvent(ShowAddOrUpdateFavoriteDialogEvent event) {
    super.onCapturedEvent(event);
  }

  /**
   * Logged-out users get no dialog. The flag is read from the stored preferences each time an
   * event is checked.
   */
  @Override
  public boolean shouldDisplayFragment(ShowAddOrUpdateFavoriteDialogEvent event) {
    // -- Show only if user is logged in
    return DnApplication.getInstance().isUserLoggedInPreferences();
  }

  @Override
  public boolean shouldBeAddedToBackStack() {
    return false;
  }

  @Override
  public AddOrUpdateFavoriteDialogFragment createFragment(ShowAddOrUpdateFavoriteDialogEvent event) {
    // The fragment is built from the event's favorite alone.
    return AddOrUpdateFavoriteDialogFragment.newInstance(event.getFavorite());
  }
}
