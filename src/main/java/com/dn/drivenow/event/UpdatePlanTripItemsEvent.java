/*
 * Event with no fields whose arrival alone is the signal.
 */
package com.dn.drivenow.event;

public class UpdatePlanTripItemsEvent {

    public UpdatePlanTripItemsEvent() {
    }
}
