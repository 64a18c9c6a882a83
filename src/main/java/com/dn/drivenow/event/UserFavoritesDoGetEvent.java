/*
 * Event with no fields; receiving it is the entire signal.
 */
package com.dn.drivenow.event;

public class UserFavoritesDoGetEvent {

    public UserFavoritesDoGetEvent() {
    }
}
