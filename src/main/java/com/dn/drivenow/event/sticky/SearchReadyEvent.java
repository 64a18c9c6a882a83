/*
 * Immutable event carrying one active flag, read through the field or isActive.
 */
package com.dn.drivenow.event.sticky;

public class SearchReadyEvent {

    public final boolean active;

    public SearchReadyEvent(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return this.active;
    }
}
