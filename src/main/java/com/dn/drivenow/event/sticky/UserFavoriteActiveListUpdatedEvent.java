/*
 * Immutable event holding a list of Favorite objects. The no-argument constructor passes null, so
 * consumers must handle a missing list.
 */
package com.dn.drivenow.event.sticky;

import com.dn.drivenow.model.Favorite;

import java.util.List;

public class UserFavoriteActiveListUpdatedEvent {

    public final List<Favorite> favoriteList;

    public UserFavoriteActiveListUpdatedEvent() {
        this(null);
    }

    public UserFavoriteActiveListUpdatedEvent(List<Favorite> activeList) {
        this.favoriteList = activeList;
    }

    public List<Favorite> getFavoriteList() {
        return this.favoriteList;
    }

}
