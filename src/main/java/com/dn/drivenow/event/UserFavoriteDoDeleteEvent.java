/*
 * Request event naming the id of the favorite to delete; the id is stored unchecked.
 */
package com.dn.drivenow.event;

public class UserFavoriteDoDeleteEvent {

    public final String favoriteId;


    public UserFavoriteDoDeleteEvent(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public String getFavoriteId() {
        return favoriteId;
    }
}
