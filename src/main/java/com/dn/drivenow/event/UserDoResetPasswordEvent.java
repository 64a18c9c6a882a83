/*
 * Event carrying the email address for a password reset, stored unchecked.
 */
package com.dn.drivenow.event;

public class UserDoResetPasswordEvent {

    public final String email;

    public UserDoResetPasswordEvent(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
