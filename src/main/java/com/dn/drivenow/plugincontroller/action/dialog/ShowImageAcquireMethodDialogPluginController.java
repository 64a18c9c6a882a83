/*
 * Shows the image-acquire-method dialog when a ShowImageAcquireMethodDialogEvent is posted, with
 * the single-fragment base controller managing the fragment type named in the constructor.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.event.action.dialog.ShowImageAcquireMethodDialogEvent;
import com.dn.drivenow.plugin.dlcs.thumbnails.imageacquire.ImageAcquireMethodDialogFragment;
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowImageAcquireMethodDialogPluginController extends SxSingleFragmentPluginController<ShowImageAcquireMethodDialogEvent, ImageAcquireMethodDialogFragment> {

    public ShowImageAcquireMethodDialogPluginController() {
        super(ImageAcquireMethodDialogFragment.class);
    }

    /**
     * Each matching post on the bus reaches this method and is forwarded unchanged to the base
     * class.
     */
    @Subscribe
    public void onEvent(ShowImageAcquireMethodDialogEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public ImageAcquireMethodDialogFragment createFragment(ShowImageAcquireMethodDialogEvent event) {
        // The factory takes no arguments, so the event's contents play no part in the dialog.
        return ImageAcquireMethodDialogFragment.newInstance();
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return false;
    }

    /**
     * Always true, so the dialog's display does not depend on app state.
     */
    @Override
    public boolean shouldDisplayFragment(ShowImageAcquireMethodDialogEvent event) {
        return true;
    }
}
