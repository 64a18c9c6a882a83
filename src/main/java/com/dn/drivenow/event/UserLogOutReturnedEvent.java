/*
 * Logout result event whose only constructor forwards the given Throwable to ThrowableEvent.
 */
package com.dn.drivenow.event;

public final class UserLogOutReturnedEvent extends ThrowableEvent {

    public UserLogOutReturnedEvent(Throwable error) {
        super(error);
    }
}
