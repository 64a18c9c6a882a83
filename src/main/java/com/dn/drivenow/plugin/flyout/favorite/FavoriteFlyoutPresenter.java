/*
 * Drives the favorite flyout from sticky event bus events delivered on the main thread. A new
 * active favorites list selects its first entry, a map selection of a favorite selects that
 * favorite, and a city that passes the migration check dismisses the flyout. Selecting sets the
 * initial item, then loads the active favorites from EventUtils and passes the list and the item's
 * index to the view. Dismissing closes the view and posts a fresh sticky MapItemSelectedEvent when
 * a favorite was selected.
 */
package com.dn.drivenow.plugin.flyout.favorite;

import com.dn.drivenow.event.MapItemSelectedEvent;
import com.dn.drivenow.event.sticky.CitySelectedEvent;
import com.dn.drivenow.event.sticky.UserFavoriteActiveListUpdatedEvent;
import com.dn.drivenow.model.Favorite;
import com.dn.drivenow.plugin.flyout.swipeable.SwipeableFlyoutPresenter;
import com.dn.drivenow.util.EventUtils;
import com.dn.drivenow.util.MigrationUtilKt;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoriteFlyoutPresenter extends SwipeableFlyoutPresenter<Favorite, FavoriteFlyoutView> {

    @Override
    public void onPreviousClicked() {
        // Nothing to do
    }

    @Override
    public void onNextClicked() {
        // Nothing to do
    }

    @Override
    public void onItemSwiped(Favorite item) {
        // Nothing to do
    }

    @Override
    public void dismiss() {
        view.dismiss();
        deselectFavoriteIfAny();
    }

    /**
     * Posts only when EventUtils reports a selected favorite, so dismissing without one leaves the
     * sticky selection as it was.
     */
    public final void deselectFavoriteIfAny() {
        if (!EventUtils.isFavoriteSelected()) {
            return;
        }
        postSticky(new MapItemSelectedEvent());
    }

    /**
     * The initial item is set even when the active favorites list is null and the view is not
     * updated. The index comes from indexOf: for a list [A, B, C] and favorite B the view gets 1,
     * and a favorite missing from the list gets -1.
     */
    public final void initiallySelectFavorite(Favorite favorite) {
        setInitialSelectedItem(favorite);

        List<Favorite> activeFavoritesAtLocation = EventUtils.getActiveFavorites();
        if (activeFavoritesAtLocation == null) {
            return;
        }
        view.setItemList(activeFavoritesAtLocation);
        view.setItem(favorite, activeFavoritesAtLocation.indexOf(favorite));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UserFavoriteActiveListUpdatedEvent event) {
        if (event.getFavoriteList() == null) {
            return;
        }
        // An empty list is still passed to the view so that it shows no items, while a null list
        // is ignored.
        if (event.getFavoriteList().isEmpty()) {
            view.setItemList(event.getFavoriteList());
            return;
        }
        initiallySelectFavorite(event.getFavoriteList().get(0));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MapItemSelectedEvent event) {
        if (!shouldSelectFavorite(event)) {
            return;
        }
        initiallySelectFavorite(event.getFavorite());
    }

    /**
     * All three conditions must hold: the event is not empty, it was not caused by a swipe, and a
     * favorite is selected.
     */
    public final boolean shouldSelectFavorite(MapItemSelectedEvent event) {
        return !event.isEmpty()
                && !event.isSelectedBySwipe()
                && event.isFavoriteSelected();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CitySelectedEvent event) {
        if (!MigrationUtilKt.isMigrating(event.getCity())) {
            return;
        }
        dismiss();
    }

}
