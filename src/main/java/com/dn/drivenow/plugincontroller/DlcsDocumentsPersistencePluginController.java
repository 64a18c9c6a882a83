/*
 * Keeps the latest document upload schema and requested country in memory and publishes them as a
 * sticky persisted event once both are known. Publishing happens when a schema arrives (GTC marked
 * not accepted) or when a GTC decision arrives. On logout, or after an upload finishes without
 * error, it drops the schema, the country, the sticky event, each document's cached bitmap and the
 * stored media files.
 */
package com.dn.drivenow.plugincontroller;

import android.content.Context;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.model.dlcs.upload.SxDnDlcsDocument;
import com.dn.drivenow.appkit.model.dlcs.upload.SxDnDlcsDocumentUploadSchema;
import com.dn.drivenow.event.DlcsDocumentUploadSchemaPersistedEvent;
import com.dn.drivenow.event.DlcsDocumentUploadSchemaRequestDoRunEvent;
import com.dn.drivenow.event.DlcsDocumentUploadSchemaReturnedEvent;
import com.dn.drivenow.event.DlcsGtcAcceptedEvent;
import com.dn.drivenow.event.DlcsImageUploadFinishCompletedEvent;
import com.dn.drivenow.event.UserDoLogoutEvent;
import com.dn.drivenow.util.FileUtils;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.greenrobot.eventbus.Subscribe;

public class DlcsDocumentsPersistencePluginController extends SxPluginController {

    public Context context;
    public SxDnDlcsDocumentUploadSchema currentDocumentSchema;
    public String country;

    public DlcsDocumentsPersistencePluginController(Context context) {
        this.context = context;
    }

    /**
     * The bitmap cache must be cleared before the schema is nulled, because eviction needs the
     * schema's document ids.
     */
    public final void clearDocuments() {
        clearDocumentsCache();
        country = null;
        currentDocumentSchema = null;
        removeStickyEvent(DlcsDocumentUploadSchemaPersistedEvent.class);
        FileUtils.deleteAllMediaFiles(context);
    }

    public final void clearDocumentsCache() {
        if (currentDocumentSchema == null) {
            return;
        }
        if (currentDocumentSchema.getDocuments() == null) {
            return;
        }
        for (SxDnDlcsDocument document : currentDocumentSchema.getDocuments()) {
            DnApplication.getBitmapCache().removeBitmap(document.getId());
        }
    }

    @Subscribe
    public void onEvent(UserDoLogoutEvent logoutEvent) {
        clearDocuments();
    }

    /**
     * Nothing is posted until both the country and a schema have been received, so the events that
     * trigger this can arrive in either order.
     */
    public final void persistDocuments(boolean gtcIsAccepted) {
        if (country == null) {
            return;
        }
        if (currentDocumentSchema == null) {
            return;
        }
        postSticky(new DlcsDocumentUploadSchemaPersistedEvent(currentDocumentSchema, country, gtcIsAccepted));
    }

    @Subscribe
    public void onEvent(DlcsImageUploadFinishCompletedEvent event) {
        if (event.getError() != null) {
            //means something went wrong
            return;
        }
        // Only a successful upload clears state and requests a CRM user update.
        clearDocuments();
        post(new CrmUserDoUpdateEvent(true));
    }

    @Subscribe
    public void onEvent(DlcsDocumentUploadSchemaRequestDoRunEvent event) {
        // Only records the country; nothing is published until a schema or GTC event follows.
        country = event.getCountry();
    }

    @Subscribe
    public void onEvent(DlcsGtcAcceptedEvent event) {
        persistDocuments(event.isAccepted());
    }

    @Subscribe
    public void onEvent(DlcsDocumentUploadSchemaReturnedEvent event) {
        currentDocumentSchema = event.getDocumentUploadSchema();
        // A fresh schema is published with GTC not accepted; a later GTC event republishes it with
        // the real flag.
        persistDocuments(false);
    }

}
