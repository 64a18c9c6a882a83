/*
 * Turns a BusinessAreaRequestDoRunEvent into one business area download for the event's city, and
 * answers with a BusinessAreaRequestReturnedEvent. The subscriber starts a download only when no
 * request is running. It passes the city's mobile business area URL and the shared listener to the
 * manager. The listener's success and failure callbacks both call endRequest() before posting
 * either the area or a converted error.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.appkit.manager.businessarea.SxDnBusinessAreaManager;
import com.dn.drivenow.appkit.model.businessarea.SxDnBusinessArea;
import com.dn.drivenow.event.BusinessAreaRequestDoRunEvent;
import com.dn.drivenow.event.BusinessAreaRequestReturnedEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * Plugin to request the business area of a city.
 */
public class BusinessAreaRequestPluginController extends AbstractServerRequestPluginController {

    public final SxDnBusinessAreaManager businessAreaManager;

    /**
     * One listener instance serves every download; onCanceled neither ends the request nor posts a
     * result.
     */
    public SxDnBusinessAreaManager.OnBusinessAreaReceivedListener receivedListener = new SxDnBusinessAreaManager.OnBusinessAreaReceivedListener() {
        @Override
        public void onSuccess(SxDnBusinessArea businessArea) {
            endRequest();

            post(new BusinessAreaRequestReturnedEvent(businessArea));
        }

        @Override
        public void onCanceled(Throwable throwable) {
        }

        @Override
        public void onFailure(Throwable throwable) {
            endRequest();

            post(new BusinessAreaRequestReturnedEvent(getError(throwable), null));
        }
    };

    /**
     * Constructor.
     *
     * @param businessAreaManager the business area manager.
     */
    public BusinessAreaRequestPluginController(SxDnBusinessAreaManager businessAreaManager) {
        this.businessAreaManager = businessAreaManager;
    }

    @Subscribe
    public void onEvent(BusinessAreaRequestDoRunEvent event) {
        // An event that arrives while a download is open is dropped, not queued.
        if (isRequestRunning()) {
            return;
        }

        beginRequest();

        businessAreaManager.getBusinessArea(event.getCity().getMobileBusinessAreaUrl(), receivedListener);
    }
}
