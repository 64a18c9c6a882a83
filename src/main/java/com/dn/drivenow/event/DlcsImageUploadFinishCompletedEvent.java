package com.dn.drivenow.event;

/**
 * Event sent after image upload has completed
 */
public class DlcsImageUploadFinishCompletedEvent {

    public final Throwable error;

    /**
     * The error is the only payload, so the outcome can be told only by whether it is null.
     */
    public DlcsImageUploadFinishCompletedEvent(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
