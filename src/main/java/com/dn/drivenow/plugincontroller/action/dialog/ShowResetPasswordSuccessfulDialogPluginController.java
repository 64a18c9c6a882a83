/*
 * Shows a text dialog set to the reset-password-successful type each time a
 * ShowResetPasswordSuccessfulDialogEvent is posted on the greenrobot EventBus. The subscriber
 * method hands the event to the inherited onCapturedEvent. The overridden hooks then supply the
 * fragment and two fixed answers: always display, never add to the back stack.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.event.action.dialog.ShowResetPasswordSuccessfulDialogEvent;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory;
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowResetPasswordSuccessfulDialogPluginController extends SxSingleFragmentPluginController<ShowResetPasswordSuccessfulDialogEvent, TextDialogFragment>
{
    /**
     * Only the fragment class goes to the base controller. The same TextDialogFragment class also
     * backs the select-city dialog, and the two are told apart only by the type passed in
     * createFragment.
     */
    public ShowResetPasswordSuccessfulDialogPluginController()
    {
        super(TextDialogFragment.class);
    }


    @Subscribe
    public void onEvent(ShowResetPasswordSuccessfulDialogEvent event)
    {
        super.onCapturedEvent(event);
    }


    @Override
    public TextDialogFragment createFragment(ShowResetPasswordSuccessfulDialogEvent event)
    {
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.RESET_PASSWORD_SUCCESSFUL);
    }


    @Override
    public boolean shouldBeAddedToBackStack()
    {
        return false;
    }


    @Override
    public boolean shouldDisplayFragment(ShowResetPasswordSuccessfulDialogEvent event)
    {
        return true;
    }
}
