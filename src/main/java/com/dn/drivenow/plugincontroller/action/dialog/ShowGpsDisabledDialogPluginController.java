/*
 * Shows a text dialog of the GPS_DISABLED type when a ShowGpsDisabledDialogEvent arrives on the
 * event bus. The event is passed to the single-fragment base controller, which is told the
 * fragment class in the constructor.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.event.ShowGpsDisabledDialogEvent;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory;
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowGpsDisabledDialogPluginController extends SxSingleFragmentPluginController<ShowGpsDisabledDialogEvent, TextDialogFragment> {

    public ShowGpsDisabledDialogPluginController() {
        super(TextDialogFragment.class);
    }

    /**
     * EventBus calls this for every matching post, and the event goes to the base class unchanged.
     */
    @Subscribe
    public void onEvent(ShowGpsDisabledDialogEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public TextDialogFragment createFragment(ShowGpsDisabledDialogEvent event) {
        // The event carries nothing used here, so each dialog from this controller is built the
        // same way.
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.GPS_DISABLED);
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return false;
    }

    @Override
    public boolean shouldDisplayFragment(ShowGpsDisabledDialogEvent event) {
        // There is no precondition, so every captured event may show the dialog.
        return true;
    }
}
