/*
 * Request event carrying the favorite to update, with the reference stored exactly as passed.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.model.Favorite;

public class UserFavoriteDoUpdateEvent {

    public final Favorite favorite;

    public UserFavoriteDoUpdateEvent(Favorite favorite) {
        this.favorite = favorite;
    }

    public Favorite getFavorite() {
        return favorite;
    }
}
