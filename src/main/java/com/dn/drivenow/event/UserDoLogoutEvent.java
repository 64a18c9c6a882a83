/*
 * Marker event with no data; its type alone carries the meaning.
 */
package com.dn.drivenow.event;

public class UserDoLogoutEvent {

    public UserDoLogoutEvent() {
    }
}
