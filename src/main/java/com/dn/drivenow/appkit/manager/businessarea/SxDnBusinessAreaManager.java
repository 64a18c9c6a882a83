package com.dn.drivenow.appkit.manager.businessarea;

import com.dn.drivenow.appkit.apiclient.SxDnApiClient;
import com.dn.drivenow.appkit.apiclient.serviceconfig.DnServiceConfig;
import com.dn.drivenow.appkit.manager.SxDnManager;
import com.dn.drivenow.appkit.model.businessarea.SxDnBusinessArea;
import com.draledor.common.restservice.SxBaseResponseReceivedListener;

/**
 * Manager for business-area data. Each call wraps the given link url in a request object and
 * passes it to the inherited service with the listener.
 */
public class SxDnBusinessAreaManager extends SxDnManager<SxDnBusinessAreaEndpoint, DnServiceConfig, SxDnApiClient<SxDnBusinessAreaEndpoint>> {


    /**
     * %constructor Constructor
     *
     */
    public SxDnBusinessAreaManager(DnServiceConfig serviceConfig) {
        super(SxDnBusinessAreaEndpoint.class, serviceConfig);
    }

    /**
     * %public
     * %description Request business area for a given link url
     * %param businessAreaLinkUrl The link to get the business area data from
     * %param onBusinessAreaReceivedListener Callback for receiving the business area.
     */
    public void getBusinessArea(String businessAreaLinkUrl, OnBusinessAreaReceivedListener onBusinessAreaReceivedListener) {
        // The link url is passed on unchanged, so it may be absolute or relative to the configured
        // base URL.
        SxDnGetBusinessAreaRequest request = new SxDnGetBusinessAreaRequest(businessAreaLinkUrl);
        service.executeRequest(request, onBusinessAreaReceivedListener);
    }

    /**
     * Supplies a client typed to SxDnBusinessAreaEndpoint, matching this manager's generic
     * parameters.
     */
    @Override
    public SxDnApiClient<SxDnBusinessAreaEndpoint> createService(DnServiceConfig serviceConfig) {
        return new SxDnApiClient<SxDnBusinessAreaEndpoint>(endpoint, serviceConfig);
    }

    /**
     * %Callback to receive the requested business areas
     */
    public interface OnBusinessAreaReceivedListener extends SxBaseResponseReceivedListener<SxDnBusinessArea> {
    }
}
