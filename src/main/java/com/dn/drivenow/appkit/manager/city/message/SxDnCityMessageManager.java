/*
 * Gives access to city emergency status. It creates an SxDnApiClient for SxDnCityMessageEndpoint
 * with the service config and passes each request object to it. Results reach the caller through
 * OnEmergencyStatusResponseListener.
 */
package com.dn.drivenow.appkit.manager.city.message;

import com.dn.drivenow.appkit.apiclient.SxDnApiClient;
import com.dn.drivenow.appkit.apiclient.serviceconfig.DnServiceConfig;
import com.dn.drivenow.appkit.manager.SxDnManager;
import com.dn.drivenow.appkit.model.SxDnEmergencyStatus;
import com.draledor.common.restservice.SxBaseResponseReceivedListener;

public class SxDnCityMessageManager extends SxDnManager<SxDnCityMessageEndpoint,
        DnServiceConfig,
        SxDnApiClient<SxDnCityMessageEndpoint>> {
    public SxDnCityMessageManager(DnServiceConfig serviceConfig) {
        super(SxDnCityMessageEndpoint.class, serviceConfig);
    }

    /**
     * Wraps the city id in a fresh request and returns at once. The outcome arrives only through
     * onResponse.
     */
    public void getEmergencyStatus(long cityId, OnEmergencyStatusResponseListener onResponse) {
        SxDnGetEmergencyStatusRequest request = new SxDnGetEmergencyStatusRequest(cityId);
        service.executeRequest(request, onResponse);
    }

    @Override
    public SxDnApiClient<SxDnCityMessageEndpoint> createService(DnServiceConfig serviceConfig) {
        return new SxDnApiClient<SxDnCityMessageEndpoint>(endpoint, serviceConfig);
    }

    public interface OnEmergencyStatusResponseListener extends SxBaseResponseReceivedListener<SxDnEmergencyStatus> {
    }
}
