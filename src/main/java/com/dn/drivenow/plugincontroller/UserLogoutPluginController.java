/*
 * Logs the user out on UserDoLogoutEvent by calling customerManager.logout with the auth token,
 * language code and installation id. The listener ends the request and, on a successful response,
 * clears the stored user and session token and asks for a city list refresh. It then replaces the
 * sticky user state with a fresh UserChangedEvent. Failures, and responses that report no success,
 * post a ShowNotificationEvent with the server error message.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.SxDnSession;
import com.dn.drivenow.appkit.manager.customer.SxDnCustomerManager;
import com.dn.drivenow.appkit.model.SxDnLogoutResponse;
import com.dn.drivenow.event.CityListDoUpdateEvent;
import com.dn.drivenow.event.UserDoLogoutEvent;
import com.dn.drivenow.event.UserLoadProfileRequestFailedEvent;
import com.dn.drivenow.event.UserLogOutReturnedEvent;
import com.dn.drivenow.event.sticky.UserChangedEvent;
import com.dn.drivenow.persistence.DnCustomerPreferences;
import com.dn.drivenow.util.ErrorUtils;
import com.dn.drivenow.util.LanguageUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserLogoutPluginController extends AbstractServerRequestPluginController {

    public SxDnCustomerManager customerManager;
    public DnCustomerPreferences customerPreferences;

    public SxDnCustomerManager.OnUserLogoutReceivedListener listener = new SxDnCustomerManager.OnUserLogoutReceivedListener() {
        @Override
        public void onSuccess(SxDnLogoutResponse response) {

            endRequest();

            // When the call returns but isSuccess is false, the error notification is built from
            // an empty Throwable and no UserLogOutReturnedEvent is posted in that branch.
            if (response.isSuccess()) {
                onUserLogoutSuccess();
                // A null throwable in UserLogOutReturnedEvent marks success; the failure path
                // passes the real throwable.
                post(new UserLogOutReturnedEvent(null));
            } else {
                onUserLogoutError(new Throwable());
            }
        }

        @Override
        public void onFailure(Throwable t) {

            endRequest();
            post(new UserLogOutReturnedEvent(t));
            onUserLogoutError(t);
        }

        @Override
        public void onCanceled(Throwable t) {
            // do nothing
        }
    };

    public UserLogoutPluginController(SxDnCustomerManager customerManager, DnCustomerPreferences customerPreferences) {
        this.customerManager = customerManager;
        this.customerPreferences = customerPreferences;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(UserDoLogoutEvent ignored) {
        if (!shouldRunRequest()) {
            return;
        }

        logout();
    }

    public final void logout() {
        // endRequest is called by the listener on both success and failure.
        beginRequest();
        customerManager.logout(DnApplication.getUserAuthToken(), LanguageUtils.getUserLanguageCode(), DnApplication.getInstallationId(), listener);
    }

    public final void onUserLogoutError(Throwable throwable) {
        // Show the server error message
        post(new NotificationPluginController.ShowNotificationEvent(ErrorUtils.getServerErrorMessage(throwable)));
    }

    /**
     * The old sticky UserChangedEvent and the profile-load failure are removed before the new
     * UserChangedEvent is posted. It is a plain post, not sticky, so subscribers registering after
     * logout receive neither the old user nor the stale failure.
     */
    public final void onUserLogoutSuccess() {
        // Clean the persistence
        customerPreferences.clearUser();

        // Clean the authentication
        SxDnSession.setAuthToken(null);

        // Update the city list
        post(new CityListDoUpdateEvent(true));

        // Reset user
        removeStickyEvent(UserChangedEvent.class);

        // Reset the failed profile load state
        removeStickyEvent(UserLoadProfileRequestFailedEvent.class);

        // Fire the user changed event
        post(new UserChangedEvent());
    }

    public final boolean shouldRunRequest() {
        // Without an auth token a logout request is never sent.
        return !isRequestRunning() && DnApplication.hasAuthToken();
    }
}
