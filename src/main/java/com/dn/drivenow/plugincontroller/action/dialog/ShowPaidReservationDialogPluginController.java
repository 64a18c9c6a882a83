/*
 * Shows a text dialog of the PAID_RESERVATION type for each ShowPaidReservationDialogEvent. The
 * event itself is passed into the fragment, so the dialog can use its data.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.event.action.dialog.ShowPaidReservationDialogEvent;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory;
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowPaidReservationDialogPluginController extends SxSingleFragmentPluginController<ShowPaidReservationDialogEvent, TextDialogFragment> {

    public ShowPaidReservationDialogPluginController() {
        super(TextDialogFragment.class);
    }

    /**
     * Matching posts arrive here from the event bus and are forwarded unchanged to the base
     * controller.
     */
    @Subscribe
    public void onEvent(ShowPaidReservationDialogEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public TextDialogFragment createFragment(ShowPaidReservationDialogEvent event) {
        // The whole event is handed to the factory together with the presenter type, unlike the
        // controllers that pass only a type.
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.PAID_RESERVATION, event);
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return false;
    }

    /**
     * There is no display condition, so every captured event qualifies.
     */
    @Override
    public boolean shouldDisplayFragment(ShowPaidReservationDialogEvent event) {
        return true;
    }
}
