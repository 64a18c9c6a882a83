/*
 * Result of a business-area request, holding an error, an area, or both.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnError;
import com.dn.drivenow.appkit.model.businessarea.SxDnBusinessArea;

public class BusinessAreaRequestReturnedEvent {

    public final SxDnBusinessArea businessArea;
    public final SxDnError error;

    public BusinessAreaRequestReturnedEvent(SxDnBusinessArea businessArea) {
        this(null, businessArea);
    }

    /**
     * Unlike the one-argument form, this constructor can set both the error and the area.
     */
    public BusinessAreaRequestReturnedEvent(SxDnError error, SxDnBusinessArea businessArea) {
        this.error = error;
        this.businessArea = businessArea;
    }

    public SxDnBusinessArea getBusinessArea() {
        return businessArea;
    }

    public SxDnError getError() {
        return error;
    }
}
