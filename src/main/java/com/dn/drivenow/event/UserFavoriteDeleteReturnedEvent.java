/*
 * Result event of deleting a favorite, holding the favorite id together with either a success flag
 * or an error.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnError;

public class UserFavoriteDeleteReturnedEvent {

    public final SxDnError error;
    public final String favoriteId;
    public final boolean success;

    /**
     * Error stays null here even when success is false, so a false flag can mean failure without
     * any error object.
     */
    public UserFavoriteDeleteReturnedEvent(boolean success, String favoriteId) {
        this.success = success;
        this.favoriteId = favoriteId;
        this.error = null;
    }

    /**
     * An error always forces success to false.
     */
    public UserFavoriteDeleteReturnedEvent(SxDnError error, String favoriteId) {
        this.error = error;
        this.success = false;
        this.favoriteId = favoriteId;
    }

    public SxDnError getError() {
        return error;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public boolean isSuccess() {
        return success;
    }
}
