/*
 * Result event of updating a favorite, holding either the updated favorite or an error; each
 * constructor sets the other field to null.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnError;
import com.dn.drivenow.appkit.model.SxDnFavoriteAddress;

public class UserFavoriteUpdateReturnedEvent {

    public final SxDnError error;
    public final SxDnFavoriteAddress favorite;


    public UserFavoriteUpdateReturnedEvent(SxDnError error) {
        this.error = error;
        this.favorite = null;
    }

    /**
     * A null error marks this success case, though favorite itself is stored unchecked.
     */
    public UserFavoriteUpdateReturnedEvent(SxDnFavoriteAddress favorite) {
        this.favorite = favorite;
        this.error = null;
    }

    public SxDnError getError() {
        return error;
    }

    public SxDnFavoriteAddress getFavorite() {
        return favorite;
    }
}
