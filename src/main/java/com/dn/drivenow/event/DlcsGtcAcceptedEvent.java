package com.dn.drivenow.event;

/**
 Event sent to indicate whether GTC has been accepted or not
 */
public class DlcsGtcAcceptedEvent {

    public final boolean isAccepted;

    /**
     * Carries either outcome, so a receiver should read isAccepted before acting.
     */
    public DlcsGtcAcceptedEvent(boolean isAccepted) {
        this.isAccepted = isAccepted;
    }

    public boolean isAccepted() {
        return isAccepted;
    }
}
