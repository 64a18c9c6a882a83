/*
 * Fetches ticket info for the current user and a country, in the user's language, through the user
 * manager. The result is reported as a DlcsTicketInfoReturnedEvent with either the info or the
 * exception. The handler runs on a background thread, and only one request is started at a time.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.manager.user.SxDnUserManager;
import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser;
import com.dn.drivenow.appkit.model.dlcs.upload.SxDnTicketInfo;
import com.dn.drivenow.event.DlcsTicketInfoDoGetEvent;
import com.dn.drivenow.event.DlcsTicketInfoReturnedEvent;
import com.dn.drivenow.util.LanguageUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DlcsTicketInfoPluginController extends AbstractServerRequestPluginController {

    public final SxDnUserManager userManager;

    public DlcsTicketInfoPluginController(SxDnUserManager userManager) {
        this.userManager = userManager;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(DlcsTicketInfoDoGetEvent event) {
        if (isRequestRunning()) {
            return;
        }

        // The user comes from DnApplication.getUser_2 rather than from a sticky event. No user, or
        // an empty country, means no request is sent.
        final SxDnCrmUser user = DnApplication.getUser_2();

        if (user == null) {
            return;
        }

        if (StringUtils.isEmpty(event.getCountry())) {
            return;
        }

        beginRequest();
        userManager.getTicketInfo(
                user.getAuth(), event.getCountry(),
                LanguageUtils.getUserLanguageCode(),
                receivedListener);
    }

    public SxDnUserManager.OnTicketInfoReceivedListener receivedListener = new SxDnUserManager.OnTicketInfoReceivedListener() {

        @Override
        public void onSuccess(SxDnTicketInfo info) {
            // The running flag is cleared before posting so a subscriber can trigger the next
            // request right away.
            endRequest();
            post(new DlcsTicketInfoReturnedEvent(info));
        }

        @Override
        public void onFailure(Throwable exception) {
            endRequest();
            post(new DlcsTicketInfoReturnedEvent(exception));
        }

        @Override
        public void onCanceled(Throwable exception) {

        }
    };
}
