/*
 * Reports that a document upload schema was persisted, together with the country string passed
 * with it and whether the GTC was accepted. All three values are final and set once by the
 * constructor. The boolean field and its getter share the name isGtcAccepted, which Java allows
 * because fields and methods live in separate namespaces.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.dlcs.upload.SxDnDlcsDocumentUploadSchema;

/**
 Event sent to indicate that document schema has been persisted
 */
public class DlcsDocumentUploadSchemaPersistedEvent {

    public final SxDnDlcsDocumentUploadSchema documentUploadSchema;
    public final String country;
    public final boolean isGtcAccepted;

    public DlcsDocumentUploadSchemaPersistedEvent(SxDnDlcsDocumentUploadSchema documentUploadSchema, String country, boolean isGtcAccepted) {
        this.documentUploadSchema = documentUploadSchema;
        this.country = country;
        this.isGtcAccepted = isGtcAccepted;
    }

    public String getCountry() {
        return country;
    }

    public SxDnDlcsDocumentUploadSchema getDocumentUploadSchema() {
        return documentUploadSchema;
    }

    public boolean isGtcAccepted() {
        return isGtcAccepted;
    }
}
