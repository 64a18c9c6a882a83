/*
 * Opens a text dialog of the HANDOVER_NOT_POSSIBLE type when a ShowHandoverNotPossibleDialog event
 * is posted. The base controller is given the dialog's fragment class and is handed each captured
 * event.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.event.action.dialog.ShowHandoverNotPossibleDialog;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory;
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowHandoverNotPossibleDialogPluginController extends SxSingleFragmentPluginController<ShowHandoverNotPossibleDialog, TextDialogFragment> {

    public ShowHandoverNotPossibleDialogPluginController() {
        super(TextDialogFragment.class);
    }

    /**
     * EventBus invokes this for each matching post, on the thread the event was posted from,
     * because no threadMode is set.
     */
    @Subscribe
    public void onEvent(ShowHandoverNotPossibleDialog event) {
        super.onCapturedEvent(event);
    }

    @Override
    public TextDialogFragment createFragment(ShowHandoverNotPossibleDialog event) {
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.HANDOVER_NOT_POSSIBLE);
    }

    /**
     * The dialog stays off the fragment back stack.
     */
    @Override
    public boolean shouldBeAddedToBackStack() {
        return false;
    }

    /**
     * No state is checked, so any captured event qualifies.
     */
    @Override
    public boolean shouldDisplayFragment(ShowHandoverNotPossibleDialog event) {
        return true;
    }
}
