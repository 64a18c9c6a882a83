/*
 * Fetches the legal notice for the user's language and the event's tenant from the dynamic content
 * manager. It posts either the content or the error converted by getError as a
 * LegalNoticeReturnedEvent. Only a running request blocks a new one; unlike the last-trips
 * controller there is no auth token check.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.manager.dynamiccontent.SxDnDynamicContentManager;
import com.dn.drivenow.appkit.model.SxDnDynamicContentList;
import com.dn.drivenow.event.LegalNoticeDoGetEvent;
import com.dn.drivenow.event.LegalNoticeReturnedEvent;
import com.dn.drivenow.util.LanguageUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LegalNoticePluginController extends AbstractServerRequestPluginController {

    public final SxDnDynamicContentManager manager;

    public LegalNoticePluginController(SxDnDynamicContentManager manager) {
        this.manager = manager;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(LegalNoticeDoGetEvent event) {
        if(isRequestRunning()) {
            return;
        }

        beginRequest();
        manager.getLegalNotice(DnApplication.getUserAuthToken(), LanguageUtils.getUserLanguageCode(), event.getTenant(), listener);
    }

    public final SxDnDynamicContentManager.ResponseListener listener = new SxDnDynamicContentManager.ResponseListener() {
        @Override
        public void onSuccess(SxDnDynamicContentList responseObject) {
            endRequest();
            post(new LegalNoticeReturnedEvent(responseObject));
        }

        @Override
        public void onFailure(Throwable throwable) {
            endRequest();
            post(new LegalNoticeReturnedEvent(getError(throwable)));
        }

        // A cancelled request only clears the running state, so no result event is posted and
        // waiting subscribers receive nothing.
        @Override
        public void onCanceled(Throwable throwable) {
            endRequest();
        }
    };
}
