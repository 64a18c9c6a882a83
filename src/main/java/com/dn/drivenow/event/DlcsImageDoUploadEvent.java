/*
 * Requests the upload of one image file to a server URL under a ticket id and a document id; all
 * four values are final.
 */
package com.dn.drivenow.event;

import java.io.File;

/**
 Event sent to run image upload
 */
public class DlcsImageDoUploadEvent {

    public final String serverUrl;
    public final String documentId;
    public final String ticketId;
    public final File file;

    /**
     * The argument order puts ticketId before documentId, the reverse of the field order, so
     * swapping the two strings at a call site still compiles.
     */
    public DlcsImageDoUploadEvent(String serverUrl, String ticketId, String documentId, File file) {
        this.serverUrl = serverUrl;
        this.ticketId = ticketId;
        this.documentId = documentId;
        this.file = file;
    }

    public String getDocumentId() {
        return documentId;
    }

    public File getFile() {
        return file;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getTicketId() {
        return ticketId;
    }
}
