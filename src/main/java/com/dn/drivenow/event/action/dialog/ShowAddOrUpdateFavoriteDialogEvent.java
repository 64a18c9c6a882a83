/*
 * Event wrapping one Favorite that is set once at construction; the public final field and the
 * getter return the same reference.
 */
package com.dn.drivenow.event.action.dialog;

import com.dn.drivenow.model.Favorite;

/**
 * Shows a dialog for user enter address.
 */
public class ShowAddOrUpdateFavoriteDialogEvent {
    public final Favorite favorite;

    public ShowAddOrUpdateFavoriteDialogEvent(Favorite favorite) {
        this.favorite = favorite;
    }

    public Favorite getFavorite() {
        return favorite;
    }
}
