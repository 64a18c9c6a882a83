/*
 * Result event of adding a favorite, holding either the created favorite or an error, plus, in
 * both cases, the old favorite id given with the request.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnError;
import com.dn.drivenow.appkit.model.SxDnFavoriteAddress;

public class UserFavoriteAddReturnedEvent {

    public final SxDnError error;
    public final SxDnFavoriteAddress favorite;
    public final String oldFavoriteId;


    /**
     * Failure case: favorite is null, while oldFavoriteId is still kept.
     */
    public UserFavoriteAddReturnedEvent(SxDnError error, String oldFavoriteId) {
        this.error = error;
        this.favorite = null;
        this.oldFavoriteId = oldFavoriteId;
    }

    /**
     * Success case: error is null and the favorite is stored as passed.
     */
    public UserFavoriteAddReturnedEvent(SxDnFavoriteAddress favorite, String oldFavoriteId) {
        this.favorite = favorite;
        this.error = null;
        this.oldFavoriteId = oldFavoriteId;
    }

    public SxDnError getError() {
        return error;
    }

    public SxDnFavoriteAddress getFavorite() {
        return favorite;
    }

    public String getOldFavoriteId() {
        return oldFavoriteId;
    }
}
