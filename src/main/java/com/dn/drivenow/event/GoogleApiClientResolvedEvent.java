/*
 * Reports through one final boolean whether the Google API client resolution succeeded.
 */
package com.dn.drivenow.event;

public class GoogleApiClientResolvedEvent {

    public final boolean resolved;

    public GoogleApiClientResolvedEvent(boolean resolved) {
        this.resolved = resolved;
    }

    public boolean isResolved() {
        return resolved;
    }
}
