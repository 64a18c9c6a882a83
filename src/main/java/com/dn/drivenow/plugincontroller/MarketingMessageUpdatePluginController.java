package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.appkit.model.SxDnMarketingMessage;
import com.dn.drivenow.event.CityMarketingMessageRequestReturnedEvent;
import com.dn.drivenow.event.action.ShowMarketingMessageEvent;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Turns the marketing message of the selected city, once it has been received, into a
 * {@link ShowMarketingMessageEvent} (the show controller decides whether it was seen already).
 */
public class MarketingMessageUpdatePluginController extends SxPluginController {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CityMarketingMessageRequestReturnedEvent event) {
        final SxDnMarketingMessage marketingMessage = event.getMarketingMessage();
        if (marketingMessage == null || StringUtils.isBlank(marketingMessage.getIdentifier())) {
            return;
        }

        post(new ShowMarketingMessageEvent(marketingMessage));
    }
}
