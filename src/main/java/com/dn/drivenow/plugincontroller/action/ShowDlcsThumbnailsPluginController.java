/*
 * Shows the DLCS document thumbnails for a ShowDlcsThumbnailsEvent. The controller reads nothing
 * from the event itself: both the display check and createFragment use the sticky
 * DlcsDocumentUploadSchemaPersistedEvent, so that event must be posted as sticky before the screen
 * can appear. The fragment receives the schema, the country and the GTC-accepted flag from it.
 */
package com.dn.drivenow.plugincontroller.action;

import com.dn.drivenow.R;
import com.dn.drivenow.event.DlcsDocumentUploadSchemaPersistedEvent;
import com.dn.drivenow.event.action.ShowDlcsThumbnailsEvent;
import com.dn.drivenow.plugin.dlcs.thumbnails.DlcsThumbnailsFragment;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowDlcsThumbnailsPluginController
        extends SxDnSingleFragmentPluginController<ShowDlcsThumbnailsEvent, DlcsThumbnailsFragment> {

    public ShowDlcsThumbnailsPluginController() {
        super(DlcsThumbnailsFragment.class);
    }

    @Subscribe
    public void onEvent(ShowDlcsThumbnailsEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return true;
    }

    @Override
    public boolean shouldDisplayFragment(ShowDlcsThumbnailsEvent event) {
        // Without the sticky schema event this returns false and the screen is not allowed.
        return getStickyEvent(DlcsDocumentUploadSchemaPersistedEvent.class) != null;
    }

    @Override
    public boolean shouldHideOnHomeClick() {
        return true;
    }

    @Override
    public int createEnterAnimationResId(ShowDlcsThumbnailsEvent event) {
        return R.anim.slide_in_to_left;
    }

    @Override
    public int createExitAnimationResId(ShowDlcsThumbnailsEvent event) {
        return R.anim.slide_out_to_left;
    }

    @Override
    public int createPopEnterAnimationResId(ShowDlcsThumbnailsEvent event) {
        return R.anim.slide_in_to_right;
    }

    @Override
    public int createPopExitAnimationResId(ShowDlcsThumbnailsEvent event) {
        return R.anim.slide_out_to_right;
    }

    @Override
    public DlcsThumbnailsFragment createFragment(ShowDlcsThumbnailsEvent event) {
        // The sticky event is fetched again rather than kept from the display check, so the
        // fragment gets whatever sticky event is current at creation time.
        DlcsDocumentUploadSchemaPersistedEvent schemaEvent = getStickyEvent(DlcsDocumentUploadSchemaPersistedEvent.class);
        return DlcsThumbnailsFragment.newInstance(schemaEvent.getDocumentUploadSchema(), schemaEvent.getCountry(),
                                                  schemaEvent.isGtcAccepted());
    }

}
