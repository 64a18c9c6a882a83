/*
 * Presenter for the legal notice screen. Starting marks loading and posts a request carrying the
 * city id and country code. The reply arrives on the main thread and goes through finishedLoading
 * into list rows.
 */
package com.dn.drivenow.plugin.dynamiccontent;

import com.dn.drivenow.appkit.model.SxDnDynamicContentList;
import com.dn.drivenow.event.LegalNoticeDoGetEvent;
import com.dn.drivenow.event.LegalNoticeReturnedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LegalNoticePresenter extends DynamicContentPresenter {
    @Override
    public String getViewTrackingName() {
        return "/imprint";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LegalNoticeReturnedEvent event) {
        finishedLoading(event.getError(), event.getContent());
    }

    @Override
    public void showContent(SxDnDynamicContentList content) {
        view.setListItems(processContent(content));
    }

    @Override
    public void start(DynamicContentView view) {
        super.start(view);
        startLoading();

        post(new LegalNoticeDoGetEvent(getCityId(), getCountryCode()));
    }
}
