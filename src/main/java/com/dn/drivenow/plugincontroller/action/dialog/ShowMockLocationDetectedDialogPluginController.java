/*
 * Shows a text dialog of the MOCK_LOCATION_ENABLED type when a MockLocationDetectedEvent is
 * delivered, using the single-fragment base controller with TextDialogFragment as its fragment
 * class.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.event.sticky.MockLocationDetectedEvent;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory;
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowMockLocationDetectedDialogPluginController extends SxSingleFragmentPluginController<MockLocationDetectedEvent, TextDialogFragment> {

    public ShowMockLocationDetectedDialogPluginController() {
        super(TextDialogFragment.class);
    }

    @Subscribe
    public void onEvent(MockLocationDetectedEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public TextDialogFragment createFragment(MockLocationDetectedEvent event) {
        // The presenter type alone decides the dialog's content, and the event is not passed
        // along.
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.MOCK_LOCATION_ENABLED);
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return false;
    }

    /**
     * Every delivered event may display the dialog.
     */
    @Override
    public boolean shouldDisplayFragment(MockLocationDetectedEvent event) {
        return true;
    }
}
