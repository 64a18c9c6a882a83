/*
 * Turns a SxDnMarketingMessage into display values for a MarketingMessageView and handles footer
 * taps and closing. start stores the view and message and pushes them at once through refreshView.
 * stop clears both fields, so refreshView and onFooterClicked need start to have run and stop not
 * to have run since.
 */
package com.dn.drivenow.plugin.marketingmessage;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsTemplate;
import com.dn.drivenow.appkit.model.SxDnMarketingMessage;
import com.dn.drivenow.event.AnalyticsEventTrackingEvent;
import com.dn.drivenow.util.ActionUtils;
import com.dn.drivenow.util.wrapper.UrlWrapperUtils;
import com.draledor.common.eventbus.event.DetachFragmentEvent;
import com.draledor.common.eventbus.presenter.EventPostingPresenter;

import org.apache.commons.lang3.StringUtils;

public class MarketingMessagePresenter extends EventPostingPresenter {

    public MarketingMessageView view;
    public SxDnMarketingMessage marketingMessage;

    public void close() {
        // Asks for the marketing message fragment to be detached by posting an event naming its
        // class.
        post(new DetachFragmentEvent(MarketingMessageFragment.class));
    }

    public final String getFooterUrlLabel(SxDnMarketingMessage marketingMessage) {
        // A blank footer label falls back to the localized "more details" text.
        return StringUtils.isBlank(marketingMessage.getFooterUrlLabel())
                ? DnApplication.getResourceFactory().getString(R.string.marketing_message_more_details_text)
                : marketingMessage.getFooterUrlLabel();
    }

    public void onFooterClicked() {
        // Opens the footer URL first, then records the click with the same URL.
        ActionUtils.openUrl(DnApplication.getInstance(), marketingMessage.getFooterUrl());
        trackFooterClicked(marketingMessage.getFooterUrl());
    }

    public final void refreshView() {
        // hasFooter comes from the footer URL, not the label: a blank URL hides the footer even
        // when a label is set.
        view.update(
                marketingMessage.getTitle(),
                marketingMessage.getContent(),
                UrlWrapperUtils.getMarketingMessageImageUrl(marketingMessage),
                !StringUtils.isBlank(marketingMessage.getFooterUrl()),
                getFooterUrlLabel(marketingMessage));
    }

    public void start(MarketingMessageView view, SxDnMarketingMessage marketingMessage) {
        this.view = view;
        this.marketingMessage = marketingMessage;

        refreshView();
    }

    public void stop() {
        view = null;
        marketingMessage = null;
    }

    public final void trackFooterClicked(final String footerUrl) {
        new AnalyticsTemplate() {
            @Override
            public void doExecute() {
                // Tracked under category "MarketingMessage", action "LinkClick", with the footer
                // URL as label.
                MarketingMessagePresenter.this.post(new AnalyticsEventTrackingEvent(
                        "MarketingMessage",
                        "LinkClick",
                        footerUrl
                ));
            }
        }.execute();
    }

}
