/*
 * Sends add, update and delete requests for the user's favorites when the matching Do events
 * arrive. It patches the favorite list held through EventUtils in place with the server's answers
 * and posts a ReturnedEvent for each outcome. Only updates go through shouldRunRequest and are
 * bracketed by beginRequest and endRequest. Adds and deletes need only an auth token plus a
 * favorite or a non-blank id. Every local lookup goes through getFavoriteById, which scans the
 * list from EventUtils.getFavorites.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.manager.user.SxDnUserManager;
import com.dn.drivenow.appkit.model.SxDnFavoriteAddress;
import com.dn.drivenow.event.UserFavoriteAddReturnedEvent;
import com.dn.drivenow.event.UserFavoriteDeleteReturnedEvent;
import com.dn.drivenow.event.UserFavoriteDoAddEvent;
import com.dn.drivenow.event.UserFavoriteDoDeleteEvent;
import com.dn.drivenow.event.UserFavoriteDoUpdateEvent;
import com.dn.drivenow.event.UserFavoriteUpdateReturnedEvent;
import com.dn.drivenow.event.sticky.UserFavoriteActiveListUpdatedEvent;
import com.dn.drivenow.event.sticky.UserFavoriteListUpdatedEvent;
import com.dn.drivenow.model.Favorite;
import com.dn.drivenow.util.EventUtils;
import com.dn.drivenow.util.LanguageUtils;
import com.dn.drivenow.util.wrapper.FavoriteWrapperUtils;

import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFavoritesUpdatePluginController extends AbstractServerRequestPluginController {

    public final SxDnUserManager userManager;

    /**
     * Gets activated when ever a favorite was edited
     */
    public final SxDnUserManager.OnFavoriteUpdatedListener onFavoriteUpdatedListener = new SxDnUserManager.OnFavoriteUpdatedListener() {
        @Override
        public void onSuccess(SxDnFavoriteAddress response) {
            // On success it ends the request and announces the result, then copies the server's
            // title into the matching entry of both the full list and the active list.
            endRequest();
            post(new UserFavoriteUpdateReturnedEvent(response));
            updateFavoriteList(response);
            updateActiveFavoriteList(response);
        }

        @Override
        public void onFailure(Throwable t) {
            post(new UserFavoriteUpdateReturnedEvent(getError(t)));
            endRequest();
        }

        @Override
        public void onCanceled(Throwable t) {
            // do nothing
        }
    };


    public UserFavoritesUpdatePluginController(SxDnUserManager userManager) {
        this.userManager = userManager;
    }

    /**
     * Updates the title in the favorite list when ever a favorite was edited
     */
    public final void updateFavoriteList(SxDnFavoriteAddress favoriteAddress) {
        // Only the title is copied, and it is changed on the existing Favorite object without
        // posting an event. A blank id or a missing list makes getFavoriteById return null, so
        // nothing changes.
        final Favorite favorite = getFavoriteById(favoriteAddress.getId());
        if (favorite == null) {
            return;
        }

        favorite.setTitle(favoriteAddress.getTitle());
    }

    public final void updateActiveFavoriteList(SxDnFavoriteAddress favoriteAddress) {
        // Unlike the full list, the active list is re-posted sticky after the edit. The loop stops
        // at the first id match, and if no entry matches nothing is posted.
        if (!EventUtils.hasActiveFavorites()) {
            return;
        }

        final List<Favorite> activeFavorites = EventUtils.getActiveFavorites();

        for (int i = 0; i < activeFavorites.size(); i++) {
            if (activeFavorites.get(i).getId().equals(favoriteAddress.getId())) {
                activeFavorites.get(i).setTitle(favoriteAddress.getTitle());
                postSticky(new UserFavoriteActiveListUpdatedEvent(activeFavorites));
                break;
            }
        }
    }

    public final void updateUserFavorites(Favorite favorite) {
        // Marks the request as running before the call; onFavoriteUpdatedListener calls endRequest
        // on success or failure.
        beginRequest();

        userManager.updateUserFavorite(
                DnApplication.getUserAuthToken(),
                favorite.getId(),
                favorite.getFavoriteAddress(),
                LanguageUtils.getUserLanguageCode(),
                onFavoriteUpdatedListener
        );
    }

    /**
     * Gets activated when ever a favorite was deleted:
     * success or failure
     */
    public class FavoriteDeleteListener implements SxDnUserManager.OnFavoriteDeleteListener {

        /**
         * Each delete gets its own listener, so this id tells the callback which entry to mark and
         * which id to echo back in the returned event.
         */
        public final String favoriteId;

        @SuppressWarnings("WeakerAccess")
        public FavoriteDeleteListener(String favoriteId) {
            this.favoriteId = favoriteId;
        }

        @Override
        public void onSuccess(ResponseBody response) {
            post(new UserFavoriteDeleteReturnedEvent(true, favoriteId));
            // The event is posted before the local entry is marked DELETED.
            updateFavoriteList(favoriteId);
        }

        @Override
        public void onFailure(Throwable t) {
            post(new UserFavoriteDeleteReturnedEvent(getError(t), favoriteId));
        }

        @Override
        public void onCanceled(Throwable t) {
            // do nothing
        }
    }

    /**
     * Updates favorite list when ever
     * an favorite was deleted
     */
    public final void updateFavoriteList(String favoriteId) {
        final Favorite favorite = getFavoriteById(favoriteId);
        if (favorite == null) {
            return;
        }

        // The entry stays in the list with state DELETED instead of being removed.
        favorite.setState(Favorite.State.DELETED);
    }

    /**
     * No beginRequest here, so a delete neither waits for nor blocks an update, and several
     * deletes can be in flight at once.
     */
    public final void deleteUserFavorites(String favoriteId) {
        userManager.deleteUserFavorite(
                DnApplication.getUserAuthToken(),
                favoriteId,
                LanguageUtils.getUserLanguageCode(),
                new FavoriteDeleteListener(favoriteId)
        );
    }

    /**
     * Gets activated when ever favorite was added:
     * failure or success
     */
    public class FavoriteAddListener implements SxDnUserManager.OnFavoriteAddedListener {

        /**
         * Passed to addOrUpdateFavoriteListWithNewFavorite and echoed back in the returned event,
         * so subscribers can match the reply to the entry they created.
         */
        public final String oldFavoriteId;

        public FavoriteAddListener(String oldFavoriteId) {
            this.oldFavoriteId = oldFavoriteId;
        }

        @Override
        public void onSuccess(SxDnFavoriteAddress response) {
            // The local list is updated before the event is posted.
            addOrUpdateFavoriteListWithNewFavorite(response, oldFavoriteId);
            post(new UserFavoriteAddReturnedEvent(response, oldFavoriteId));
        }

        @Override
        public void onFailure(Throwable t) {
            post(new UserFavoriteAddReturnedEvent(getError(t), oldFavoriteId));
        }

        @Override
        public void onCanceled(Throwable t) {
            // do nothing
        }
    }

    /**
     * Updates the favorite list by adding or updating
     * the new favorite
     *
     * @param favoriteAddress probably a new favorite address which was never added before
     * @param oldFavoriteId   the old favorite id is important for finding the old object in the list
     *                        which had no valid address id before
     */
    public final void addOrUpdateFavoriteListWithNewFavorite(SxDnFavoriteAddress favoriteAddress, String oldFavoriteId) {
        final Favorite oldFavorite = getFavoriteById(oldFavoriteId);

        // when old favorite does not exist, simply add the new one
        if (oldFavorite == null) {
            addFavoriteToList(FavoriteWrapperUtils.wrapFavorite(favoriteAddress));
            return;
        }

        // Example: a local entry with id "tmp" gets a server reply with id "42". The entry found
        // by "tmp" is given id "42", and its other fields stay as they were.
        oldFavorite.setId(favoriteAddress.getId());
    }

    public final void addFavoriteToList(Favorite favorite) {
        // If a list already exists, the favorite is inserted at the front of it in place without
        // posting. Otherwise a new sticky list holding only this favorite is posted.
        if (EventUtils.hasFavorites()) {
            EventUtils.getFavorites().add(0, favorite);
        } else {
            postSticky(new UserFavoriteListUpdatedEvent(Arrays.asList(favorite)));
        }
    }

    public final void addUserFavorites(Favorite favorite, String oldFavoriteId) {
        // With a null or blank oldFavoriteId, getFavoriteById returns null, so the server's
        // favorite is always inserted as a new entry.
        userManager.addUserFavorite(
                DnApplication.getUserAuthToken(),
                favorite.getFavoriteAddress(),
                LanguageUtils.getUserLanguageCode(),
                new FavoriteAddListener(oldFavoriteId));
    }

    /**
     * Tries to get the favorite item from the list
     *
     * @param favoriteId the id we search for
     * @return the favorite whose id matches the favorite id
     */
    public final Favorite getFavoriteById(String favoriteId) {
        // Null, empty or whitespace ids return null without scanning; otherwise the first entry
        // with an equal id is returned.
        if (StringUtils.isBlank(favoriteId)) {
            return null;
        }

        final List<Favorite> favorites = EventUtils.getFavorites();

        if (favorites == null) {
            return null;
        }

        for (int i = 0; i < favorites.size(); i++) {
            if (favorites.get(i).getId().equals(favoriteId)) {
                return favorites.get(i);
            }
        }

        return null;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(UserFavoriteDoAddEvent event) {
        if (!DnApplication.hasAuthToken()) {
            return;
        }

        if (event.getFavorite() == null) {
            return;
        }

        // The old favorite id is passed on unchecked and may be null.
        addUserFavorites(event.getFavorite(), event.getOldFavoriteId());
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(UserFavoriteDoUpdateEvent event) {
        // While another update is running, or without a token, the event is dropped silently.
        if (shouldRunRequest()) {
            if (event.getFavorite() == null) {
                return;
            }
            updateUserFavorites(event.getFavorite());
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(UserFavoriteDoDeleteEvent event) {
        if (!DnApplication.hasAuthToken()) {
            return;
        }

        // Blank ids are rejected because no local entry could be matched or marked afterwards.
        if (StringUtils.isBlank(event.getFavoriteId())) {
            return;
        }

        deleteUserFavorites(event.getFavoriteId());
    }

    public final boolean shouldRunRequest() {
        return !isRequestRunning() && DnApplication.hasAuthToken();
    }

}
