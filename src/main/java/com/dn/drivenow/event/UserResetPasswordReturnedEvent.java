/*
 * Password reset result event carrying an optional Throwable.
 */
package com.dn.drivenow.event;

public class UserResetPasswordReturnedEvent {

    public final Throwable error;

    public UserResetPasswordReturnedEvent() {
        // Delegates with null, so an event built this way has no error.
        this(null);
    }

    public UserResetPasswordReturnedEvent(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
