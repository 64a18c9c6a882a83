/*
 * Fetches the user's bonus minutes from the CRM manager when a BonusMinutesDoGetEvent arrives. The
 * request is skipped while another one is running or when no auth token exists. The result is
 * posted as BonusMinutesRequestReturnedEvent; on success it is also posted sticky as
 * BonusMinutesUpdatedEvent, so later subscribers see the latest value.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.manager.crm.OnBonusMinutesReceivedListener;
import com.dn.drivenow.appkit.manager.crm.SxDnCrmManager;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.appkit.model.SxDnBonusMinutes;
import com.dn.drivenow.event.BonusMinutesDoGetEvent;
import com.dn.drivenow.event.BonusMinutesRequestReturnedEvent;
import com.dn.drivenow.event.BonusMinutesUpdatedEvent;
import com.dn.drivenow.util.LanguageUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BonusMinutesRequestPluginController extends AbstractServerRequestPluginController {

    public final SxDnCrmManager crmManager;

    @SuppressWarnings("WeakerAccess")
    public BonusMinutesRequestPluginController(SxDnCrmManager crmManager) {
        this.crmManager = crmManager;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(BonusMinutesDoGetEvent event) {
        // The running flag is shared with the listener, so a second event that arrives while a
        // request is pending is dropped, not queued.
        if (!shouldRunRequest()) {
            return;
        }

        getUserBonusMinutes(event.getAccountType());
    }

    public final void getUserBonusMinutes(SxDnAccountType accountType) {
        beginRequest();

        crmManager.getUserBonusMinutes(
                DnApplication.getUserAuthToken(),
                LanguageUtils.getUserLanguageCode(),
                accountType,
                listener);
    }

    public final boolean shouldRunRequest() {
        return !isRequestRunning() && DnApplication.hasAuthToken();
    }

    /**
     * On success the running flag is cleared before the events are posted; on failure it is
     * cleared only after the error event has been posted.
     */
    public final OnBonusMinutesReceivedListener listener = new OnBonusMinutesReceivedListener() {

        @Override
        public void onSuccess(SxDnBonusMinutes bonusMinutes) {
            endRequest();
            post(new BonusMinutesRequestReturnedEvent(bonusMinutes));
            postSticky(new BonusMinutesUpdatedEvent(bonusMinutes));
        }

        @Override
        public void onFailure(Throwable t) {
            post(new BonusMinutesRequestReturnedEvent(getError(t)));
            endRequest();
        }

        @Override
        public void onCanceled(Throwable t) {
            // nothing to do here
        }
    };
}
