/*
 * Loads the user's favorite list from the server when a UserFavoritesDoGetEvent arrives. It
 * publishes the result as a UserFavoriteListUpdatedEvent: the wrapped list is posted sticky on
 * success, and an error is posted plainly on failure. beginRequest and endRequest bracket each
 * call, and shouldRunRequest drops triggers while a request is running or no auth token exists.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.manager.user.SxDnUserManager;
import com.dn.drivenow.appkit.model.SxDnUserFavorites;
import com.dn.drivenow.event.UserFavoritesDoGetEvent;
import com.dn.drivenow.event.sticky.UserFavoriteListUpdatedEvent;
import com.dn.drivenow.util.LanguageUtils;
import com.dn.drivenow.util.wrapper.FavoriteWrapperUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFavoritesRequestPluginController extends AbstractServerRequestPluginController {

    public final SxDnUserManager userManager;

    /**
     * One listener instance serves every request this controller starts.
     */
    public final SxDnUserManager.OnFavoritesReceivedListener listener = new SxDnUserManager.OnFavoritesReceivedListener() {
        @Override
        public void onSuccess(SxDnUserFavorites response) {
            endRequest();
            // Posted sticky so later subscribers still receive the latest list; the failure event
            // below is a plain post, so an error is not replayed to them.
            postSticky(new UserFavoriteListUpdatedEvent(FavoriteWrapperUtils.wrapFavoriteList(response)));
        }

        @Override
        public void onFailure(Throwable t) {
            post(new UserFavoriteListUpdatedEvent(getError(t)));
            endRequest();
        }

        @Override
        public void onCanceled(Throwable t) {
            // do nothing
        }
    };

    @SuppressWarnings("WeakerAccess")
    public UserFavoritesRequestPluginController(SxDnUserManager userManager) {
        this.userManager = userManager;
    }

    public final void getUserFavorites() {
        beginRequest();
        userManager.getUserFavorites(DnApplication.getUserAuthToken(), LanguageUtils.getUserLanguageCode(), listener);
    }


    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(UserFavoritesDoGetEvent ignored) {
        // A trigger that arrives while a request is running is dropped, not queued.
        if (!shouldRunRequest()) {
            return;
        }

        getUserFavorites();
    }

    public final boolean shouldRunRequest() {
        return !isRequestRunning() && DnApplication.hasAuthToken();
    }

}
