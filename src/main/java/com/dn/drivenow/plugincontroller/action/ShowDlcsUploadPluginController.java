/*
 * Shows the DLCS document upload screen for a ShowDlcsUploadEvent. Unlike the thumbnails
 * controller, it reads its data straight from the event, building the fragment from the event's
 * schema and country, and its display check always returns true. The screen is added to the back
 * stack, hides on home click, and slides left on enter and exit and right on pop.
 */
package com.dn.drivenow.plugincontroller.action;

import com.dn.drivenow.R;
import com.dn.drivenow.event.action.ShowDlcsUploadEvent;
import com.dn.drivenow.plugin.dlcs.upload.DlcsUploadFragment;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowDlcsUploadPluginController
        extends SxDnSingleFragmentPluginController<ShowDlcsUploadEvent, DlcsUploadFragment> {

    public ShowDlcsUploadPluginController() {
        super(DlcsUploadFragment.class);
    }

    @Subscribe
    public void onEvent(ShowDlcsUploadEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return true;
    }

    @Override
    public boolean shouldDisplayFragment(ShowDlcsUploadEvent event) {
        return true;
    }

    @Override
    public boolean shouldHideOnHomeClick() {
        return true;
    }

    @Override
    public int createEnterAnimationResId(ShowDlcsUploadEvent event) {
        return R.anim.slide_in_to_left;
    }

    @Override
    public int createExitAnimationResId(ShowDlcsUploadEvent event) {
        return R.anim.slide_out_to_left;
    }

    @Override
    public int createPopEnterAnimationResId(ShowDlcsUploadEvent event) {
        return R.anim.slide_in_to_right;
    }

    @Override
    public int createPopExitAnimationResId(ShowDlcsUploadEvent event) {
        return R.anim.slide_out_to_right;
    }

    @Override
    public DlcsUploadFragment createFragment(ShowDlcsUploadEvent event) {
        // The schema and country come from the event rather than a sticky event, so whoever posts
        // the event must supply them.
        return DlcsUploadFragment.newInstance(event.getSchema(), event.getCountry());
    }

}
