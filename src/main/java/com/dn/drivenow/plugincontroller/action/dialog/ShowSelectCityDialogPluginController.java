/*
 * Shows a text dialog set to the select-city type when a ShowSelectCityDialogEvent is posted on
 * the EventBus. The event goes through the inherited onCapturedEvent, and the hooks below answer
 * with a new fragment, no back stack entry and unconditional display.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.event.action.dialog.ShowSelectCityDialogEvent;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory;
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowSelectCityDialogPluginController extends SxSingleFragmentPluginController<ShowSelectCityDialogEvent, TextDialogFragment>
{
    public ShowSelectCityDialogPluginController()
    {
        super(TextDialogFragment.class);
    }


    @Subscribe
    public void onEvent(ShowSelectCityDialogEvent event)
    {
        super.onCapturedEvent(event);
    }


    @Override
    public TextDialogFragment createFragment(ShowSelectCityDialogEvent event)
    {
        // The event's contents are ignored, so every select-city dialog is built the same way.
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.SELECT_CITY);
    }


    @Override
    public boolean shouldBeAddedToBackStack()
    {
        return false;
    }


    @Override
    public boolean shouldDisplayFragment(ShowSelectCityDialogEvent event)
    {
        // The event is never checked and no state is read, so this gate never blocks the dialog.
        return true;
    }
}
