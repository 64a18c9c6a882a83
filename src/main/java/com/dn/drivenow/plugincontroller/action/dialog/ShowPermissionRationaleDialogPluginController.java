/*
 * Shows a text dialog of the PERMISSION_RATIONALE type whenever a
 * ShowPermissionRationaleDialogEvent is posted, and passes the event on to the fragment so the
 * dialog is built from its contents.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.event.action.dialog.ShowPermissionRationaleDialogEvent;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory;
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowPermissionRationaleDialogPluginController extends SxSingleFragmentPluginController<ShowPermissionRationaleDialogEvent, TextDialogFragment> {

    public ShowPermissionRationaleDialogPluginController() {
        super(TextDialogFragment.class);
    }

    /**
     * The event bus calls this for each matching post, and the event goes to the base class as is.
     */
    @Subscribe
    public void onEvent(ShowPermissionRationaleDialogEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public TextDialogFragment createFragment(ShowPermissionRationaleDialogEvent event) {
        // The event object travels into the fragment factory, so whatever it carries reaches the
        // dialog.
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.PERMISSION_RATIONALE, event);
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return false;
    }

    /**
     * The controller keeps no state, and the display check is always true.
     */
    @Override
    public boolean shouldDisplayFragment(ShowPermissionRationaleDialogEvent event) {
        return true;
    }
}
