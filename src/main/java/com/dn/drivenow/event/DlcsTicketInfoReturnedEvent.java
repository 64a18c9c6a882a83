/*
 * Reports a ticket info request as either the returned SxDnTicketInfo or a Throwable; each
 * constructor sets one field and nulls the other, so test error first.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.dlcs.upload.SxDnTicketInfo;

public class DlcsTicketInfoReturnedEvent {

    public final SxDnTicketInfo ticketInfo;
    public final Throwable error;

    public DlcsTicketInfoReturnedEvent(SxDnTicketInfo ticketInfo) {
        this.ticketInfo = ticketInfo;
        this.error = null;
    }

    public DlcsTicketInfoReturnedEvent(Throwable error) {
        this.error = error;
        this.ticketInfo = null;
    }

    public Throwable getError() {
        return error;
    }

    public SxDnTicketInfo getTicketInfo() {
        return ticketInfo;
    }
}
