/*
 * Shows a text dialog of the LOCATION_DISABLED type unless the user has chosen to skip enabling
 * location. An event can still force the dialog to appear. The skip flag is read from
 * DnDevicePreferences on every display check rather than cached.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.event.ShowLocationDisabledDialogEvent;
import com.dn.drivenow.persistence.DnDevicePreferences;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory;
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowLocationDisabledDialogPluginController extends SxSingleFragmentPluginController<ShowLocationDisabledDialogEvent, TextDialogFragment> {

    public ShowLocationDisabledDialogPluginController() {
        super(TextDialogFragment.class);
    }

    /**
     * Reads the stored "location enable skipped" preference through the application-wide instance.
     * It is final so subclasses cannot change the rule that shouldDisplayFragment relies on.
     */
    public final boolean isGpsEnableSkipped() {
        DnDevicePreferences prefs = DnDevicePreferences.getInstance(DnApplication.getInstance());
        return prefs.getLocationEnableSkipped();
    }

    @Subscribe
    public void onEvent(ShowLocationDisabledDialogEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public TextDialogFragment createFragment(ShowLocationDisabledDialogEvent event) {
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.LOCATION_DISABLED);
    }

    @Override
    public boolean shouldDisplayFragment(ShowLocationDisabledDialogEvent event) {
        // The dialog shows if skipping is off or the event forces it. For example, skipped=false
        // gives true, skipped=true with force=false gives false, and skipped=true with force=true
        // gives true.
        return !isGpsEnableSkipped() || event.isForceShowDialog();
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return false;
    }
}
