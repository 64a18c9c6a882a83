/*
 * Presenter that obtains a country's document upload schema and turns it into list items for
 * DlcsOverviewView. On start, a schema restored from saved state is used first, then one from a
 * sticky persisted event, and only then is a request event posted. The returned-schema event
 * either fills the list and enables start, or posts a notification and detaches the fragment. The
 * schema is the state shared by start, the event handler, saving and list building.
 */
package com.dn.drivenow.plugin.dlcs.overview;

import android.os.Bundle;

import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.appkit.model.dlcs.upload.SxDnDlcsDocumentInfo;
import com.dn.drivenow.appkit.model.dlcs.upload.SxDnDlcsDocumentUploadSchema;
import com.dn.drivenow.event.DlcsDocumentUploadSchemaPersistedEvent;
import com.dn.drivenow.event.DlcsDocumentUploadSchemaRequestDoRunEvent;
import com.dn.drivenow.event.DlcsDocumentUploadSchemaReturnedEvent;
import com.dn.drivenow.event.action.ShowDlcsThumbnailsEvent;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemDocumentInfo;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.event.DetachFragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DlcsOverviewPresenter extends CollapsibleToolbarPresenter<DlcsOverviewView> {
    /**
     * One list instance is cleared and refilled on each refresh, and that same instance is handed
     * to the view.
     */
    public final List<GenericListItem> listItems = new ArrayList<>();

    public SxDnDlcsDocumentUploadSchema documentUploadSchema;
    public String country;

    /**
     * The fragment calls restoreSaveInstanceState before this, so a schema from saved state takes
     * precedence over the sticky event.
     */
    public void start(final DlcsOverviewView aView, final String countryId) {
        super.start(aView);
        country = countryId;

        retrievePreviousDocumentUploadSchema();

        if (documentUploadSchema == null)
            loadDocumentUploadSchema();
        else
            refreshListItems();
    }

    public final void retrievePreviousDocumentUploadSchema() {
        // An existing schema, such as one restored from saved state, is kept and not replaced by
        // the sticky event.
        if (documentUploadSchema != null)
            return;

        final DlcsDocumentUploadSchemaPersistedEvent eventPersisted = getSticky(DlcsDocumentUploadSchemaPersistedEvent.class);
        if (eventPersisted == null)
            return;

        documentUploadSchema = eventPersisted.getDocumentUploadSchema();
    }

    @Override
    public void stop() {
        // The sticky event is removed so a later start will not pick up this schema again.
        SxEventBus.removeSticky(DlcsDocumentUploadSchemaPersistedEvent.class);

        super.stop();
    }

    public final void loadDocumentUploadSchema() {
        // The start button stays disabled until a successful DlcsDocumentUploadSchemaReturnedEvent
        // arrives.
        view.setNonBlockingLoading(true);
        view.setStartEnabled(false);

        post(new DlcsDocumentUploadSchemaRequestDoRunEvent(country));
    }

    public void onSaveInstanceState(final Bundle bundle) {
        // The key must match the one read in restoreSaveInstanceState.
        bundle.putParcelable("document_upload_schema", documentUploadSchema);
    }

    public void restoreSaveInstanceState(final Bundle bundle) {
        if (bundle == null)
            return;

        documentUploadSchema = (SxDnDlcsDocumentUploadSchema) bundle.getParcelable("document_upload_schema");
    }

    /**
     * Runs on the main thread because it updates the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final DlcsDocumentUploadSchemaReturnedEvent event) {
        view.setNonBlockingLoading(false);

        if (event.getError() == null) {
            view.setStartEnabled(true);
            documentUploadSchema = event.getDocumentUploadSchema();
            refreshListItems();
        } else {
            post(new NotificationPluginController.ShowNotificationEvent(event.getError().getMessage()));
            post(new DetachFragmentEvent(DlcsOverviewFragment.class));
        }
    }

    public void refreshListItems() {
        // Clearing first prevents duplicate items when refresh runs again. Example: an info text
        // plus two infos gives three items, with the description first.
        listItems.clear();

        addDescriptionIfNecessary();
        addDocumentInfoIfNecessary();

        view.setListItems(listItems);
    }

    public final void addDescriptionIfNecessary() {
        if (documentUploadSchema == null)
            return;

        // A null, empty or whitespace-only info text adds no description item.
        if (StringUtils.isBlank(documentUploadSchema.getInfoText()))
            return;

        // The description item has no title, only the info text.
        listItems.add(new GenericListItemDocumentInfo(null, documentUploadSchema.getInfoText()));
    }

    public final void addDocumentInfoIfNecessary() {
        if (documentUploadSchema == null)
            return;

        // A null or empty info list adds nothing, which leaves just the description, or no items
        // at all.
        if (documentUploadSchema.getInfos() == null || documentUploadSchema.getInfos().size() == 0)
            return;

        for (final SxDnDlcsDocumentInfo documentInfo : documentUploadSchema.getInfos()) {
            listItems.add(new GenericListItemDocumentInfo(documentInfo.getTitle(), documentInfo.getText()));
        }
    }

    /**
     * Records the analytics click first, then posts the event that opens the upload thumbnails.
     */
    public void onStart() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCountryCodeAsLabel("DLCS", "StartButtonClick");
        showDlcsUploaderSection();
    }

    public final void showDlcsUploaderSection() {
        post(new ShowDlcsThumbnailsEvent());
    }
}
