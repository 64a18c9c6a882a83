/*
 * Request event to add a favorite, optionally naming the id of an old favorite it relates to.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.model.Favorite;

public class UserFavoriteDoAddEvent {

    public final Favorite favorite;
    public final String oldFavoriteId;

    public UserFavoriteDoAddEvent(Favorite favorite) {
        // Delegates with null, so the one-argument form leaves oldFavoriteId null.
        this(favorite, null);
    }

    public UserFavoriteDoAddEvent(Favorite favorite, String oldFavoriteId) {
        this.favorite = favorite;
        this.oldFavoriteId = oldFavoriteId;
    }

    public Favorite getFavorite() {
        return favorite;
    }

    public String getOldFavoriteId() {
        return oldFavoriteId;
    }
}
