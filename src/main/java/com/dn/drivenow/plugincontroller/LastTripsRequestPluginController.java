/*
 * Fetches one page of the user's last trips for an account type through the user manager and posts
 * the outcome sticky as a LastTripsReturnedEvent. A request starts only when none is running and
 * an auth token exists; otherwise the do-update event is dropped.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.manager.user.SxDnUserManager;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.appkit.model.lasttrips.SxDnLastTrips;
import com.dn.drivenow.event.LastTripsDoUpdateEvent;
import com.dn.drivenow.event.LastTripsReturnedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LastTripsRequestPluginController extends AbstractServerRequestPluginController {

    public SxDnUserManager userManager;

    public LastTripsRequestPluginController(SxDnUserManager userManager) {
        this.userManager = userManager;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(LastTripsDoUpdateEvent event) {
        if (!shouldRunRequest()) {
            return;
        }

        getLastTrips(event.getAccountType(), event.getPage(), event.getPageSize());
    }

    public final void getLastTrips(SxDnAccountType accountType, int page, int pageSize) {
        beginRequest();
        userManager.getLastTrips(DnApplication.getUserAuthToken(), accountType, page, pageSize, receivedListener);
    }

    public final boolean shouldRunRequest() {
        return !isRequestRunning() &&
                DnApplication.hasAuthToken();
    }

    /**
     * Success and failure are posted sticky under the same event type. A screen that subscribes
     * later still gets the latest result, and each new result replaces the earlier one.
     */
    public SxDnUserManager.OnLastTripsReceivedListener receivedListener = new SxDnUserManager.OnLastTripsReceivedListener() {
        @Override
        public void onSuccess(SxDnLastTrips lastTrips) {
            // Ended before posting, so a subscriber reacting to the result can request the next
            // page at once.
            endRequest();
            postSticky(new LastTripsReturnedEvent(lastTrips));
        }

        @Override
        public void onFailure(Throwable throwable) {
            endRequest();
            postSticky(new LastTripsReturnedEvent(throwable));
        }

        @Override
        public void onCanceled(Throwable throwable) {
        }
    };
}
