/*
 * Requests the finishing step of an image upload, identified by a server URL and a ticket id held
 * in final fields.
 */
package com.dn.drivenow.event;

/**
 Event sent to run finish image upload
 */
public class DlcsImageDoUploadFinishEvent {

    public final String serverUrl;
    public final String ticketId;

    public DlcsImageDoUploadFinishEvent(String serverUrl, String ticketId) {
        this.serverUrl = serverUrl;
        this.ticketId = ticketId;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getTicketId() {
        return ticketId;
    }
}
