/*
 * Carries an updated business area as a single immutable field.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.businessarea.SxDnBusinessArea;

public class BusinessAreaUpdatedEvent {

    public final SxDnBusinessArea businessArea;

    public BusinessAreaUpdatedEvent(SxDnBusinessArea businessArea) {
        this.businessArea = businessArea;
    }

    public SxDnBusinessArea getBusinessArea() {
        return businessArea;
    }
}
