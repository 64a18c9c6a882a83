/*
 * Shows a text dialog of the INVALID_DESTINATION type for each ShowInvalidDestinationDialogEvent.
 * Unlike most controllers in this package it extends SxDnSingleFragmentPluginController, which
 * adds the home-click hook overridden at the end.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.event.action.dialog.ShowInvalidDestinationDialogEvent;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowInvalidDestinationDialogPluginController extends SxDnSingleFragmentPluginController<ShowInvalidDestinationDialogEvent, TextDialogFragment> {

    public ShowInvalidDestinationDialogPluginController() {
        super(TextDialogFragment.class);
    }

    /**
     * The event bus delivers matching posts here, and they are passed on to the base controller
     * without change.
     */
    @Subscribe
    public void onEvent(ShowInvalidDestinationDialogEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public TextDialogFragment createFragment(ShowInvalidDestinationDialogEvent event) {
        // Only the presenter type is passed, and nothing is read from the event.
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.INVALID_DESTINATION);
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return false;
    }

    @Override
    public boolean shouldDisplayFragment(ShowInvalidDestinationDialogEvent event) {
        return true;
    }

    /**
     * Returning true opts this dialog into being hidden when the base class handles a home click;
     * the other hooks do not depend on this.
     */
    @Override
    public boolean shouldHideOnHomeClick() {
        return true;
    }
}
