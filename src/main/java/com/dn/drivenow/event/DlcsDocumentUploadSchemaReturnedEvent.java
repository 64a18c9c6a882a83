/*
 * Reports a document upload schema request as either a success or a failure; each constructor sets
 * one field and nulls the other, so exactly one is non-null whenever the argument passed is
 * non-null.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.dlcs.upload.SxDnDlcsDocumentUploadSchema;

/**
 Event sent after returning document upload schema
 */
public class DlcsDocumentUploadSchemaReturnedEvent {

    public final Throwable error;
    public final SxDnDlcsDocumentUploadSchema documentUploadSchema;

    public DlcsDocumentUploadSchemaReturnedEvent(SxDnDlcsDocumentUploadSchema documentUploadSchema) {
        this.error = null;
        this.documentUploadSchema = documentUploadSchema;
    }

    /**
     * Passing a null error here leaves both fields null.
     */
    public DlcsDocumentUploadSchemaReturnedEvent(Throwable error) {
        this.error = error;
        this.documentUploadSchema = null;
    }

    public SxDnDlcsDocumentUploadSchema getDocumentUploadSchema() {
        return documentUploadSchema;
    }

    public Throwable getError() {
        return error;
    }
}
