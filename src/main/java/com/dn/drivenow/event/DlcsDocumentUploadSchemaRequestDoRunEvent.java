package com.dn.drivenow.event;

/**
 Event sent to run document upload schema request
 */
public class DlcsDocumentUploadSchemaRequestDoRunEvent {

    public final String country;

    /**
     * The country the schema request is run for; stored as given, null included.
     */
    public DlcsDocumentUploadSchemaRequestDoRunEvent(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }
}
