/*
 * Immutable event carrying a favorites list, an SxDnError, or both. Each single-argument
 * constructor sets one of them and leaves the other null, and the two-argument constructor sets
 * both as given.
 */
package com.dn.drivenow.event.sticky;

import com.dn.drivenow.appkit.model.SxDnError;
import com.dn.drivenow.model.Favorite;

import java.util.List;

public class UserFavoriteListUpdatedEvent {

    public final List<Favorite> userFavorites;
    public final SxDnError error;

    public UserFavoriteListUpdatedEvent(List<Favorite> favorites) {
        this(favorites, null);
    }

    public UserFavoriteListUpdatedEvent(SxDnError error) {
        this(null, error);
    }

    public UserFavoriteListUpdatedEvent(List<Favorite> favorites, SxDnError error) {
        this.userFavorites = favorites;
        this.error = error;
    }

    public SxDnError getError() {
        return error;
    }

    public List<Favorite> getUserFavorites() {
        return this.userFavorites;
    }
}
