/*
 * Event with no data and an empty constructor, meaningful only by its type.
 */
package com.dn.drivenow.event;

public class ToggleFlyoutDetailsEvent {

    public ToggleFlyoutDetailsEvent() {
    }
}
