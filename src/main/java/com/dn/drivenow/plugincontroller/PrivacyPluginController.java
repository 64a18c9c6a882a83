package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.manager.dynamiccontent.SxDnDynamicContentManager;
import com.dn.drivenow.appkit.model.SxDnDynamicContentList;
import com.dn.drivenow.event.PrivacyDoGetEvent;
import com.dn.drivenow.event.PrivacyReturnedEvent;
import com.dn.drivenow.util.LanguageUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivacyPluginController extends AbstractServerRequestPluginController {

    public final SxDnDynamicContentManager manager;

    public PrivacyPluginController(SxDnDynamicContentManager manager) {
        this.manager = manager;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(PrivacyDoGetEvent event) {
        if (isRequestRunning()) {
            return;
        }

        beginRequest();
        manager.getPrivacy(DnApplication.getUserAuthToken(), LanguageUtils.getUserLanguageCode(), event.getTenant(), listener);
    }

    public final SxDnDynamicContentManager.ResponseListener listener = new SxDnDynamicContentManager.ResponseListener() {
        @Override
        public void onSuccess(SxDnDynamicContentList privacy) {
            endRequest();
            post(new PrivacyReturnedEvent(privacy));
        }

        @Override
        public void onFailure(Throwable throwable) {
            endRequest();
            post(new PrivacyReturnedEvent(getError(throwable)));
        }

        @Override
        public void onCanceled(Throwable throwable) {
            endRequest();
        }
    };
}
