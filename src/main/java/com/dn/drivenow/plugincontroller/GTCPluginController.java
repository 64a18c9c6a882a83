/*
 * Loads the GTC content for a tenant, in the user's language, through the dynamic content manager.
 * It posts a GTCReturnedEvent with the content list or with an error made by getError. Requests
 * run on a background thread, one at a time.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.manager.dynamiccontent.SxDnDynamicContentManager;
import com.dn.drivenow.appkit.model.SxDnDynamicContentList;
import com.dn.drivenow.event.GTCDoGetEvent;
import com.dn.drivenow.event.GTCReturnedEvent;
import com.dn.drivenow.util.LanguageUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GTCPluginController extends AbstractServerRequestPluginController {

    public final SxDnDynamicContentManager manager;

    public GTCPluginController(SxDnDynamicContentManager manager) {
        this.manager = manager;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(GTCDoGetEvent event) {
        if (isRequestRunning()) {
            return;
        }

        beginRequest();
        manager.getGTC(
                DnApplication.getUserAuthToken(), LanguageUtils.getUserLanguageCode(),
                event.getTenant(),
                listener);
    }

    public final SxDnDynamicContentManager.ResponseListener listener = new SxDnDynamicContentManager.ResponseListener() {

        @Override
        public void onSuccess(SxDnDynamicContentList gtc) {
            endRequest();
            post(new GTCReturnedEvent(gtc));
        }

        @Override
        public void onFailure(Throwable t) {
            endRequest();
            post(new GTCReturnedEvent(getError(t)));
        }

        @Override
        public void onCanceled(Throwable t) {
            endRequest();
        }
    };

}
