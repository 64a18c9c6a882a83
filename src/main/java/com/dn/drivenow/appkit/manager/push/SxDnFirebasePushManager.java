/*
 * Entry point for push installation calls: registerInstallation and updateInstallation each wrap
 * the same SxDnInstallation in their own request type. Each passes it, with a listener typed to
 * that call's response, to the SxDnApiClient built in createService.
 */
package com.dn.drivenow.appkit.manager.push;

import com.dn.drivenow.appkit.apiclient.SxDnApiClient;
import com.dn.drivenow.appkit.apiclient.serviceconfig.DnServiceConfig;
import com.dn.drivenow.appkit.manager.SxDnManager;
import com.dn.drivenow.appkit.manager.push.request.SxDnRegisterInstallationRequest;
import com.dn.drivenow.appkit.manager.push.request.SxDnUpdateInstallationRequest;
import com.dn.drivenow.appkit.model.SxDnInstallation;
import com.dn.drivenow.appkit.model.SxDnRegisterInstallationResponse;
import com.dn.drivenow.appkit.model.SxDnUpdateInstallationResponse;
import com.draledor.common.restservice.SxBaseResponseReceivedListener;

public class SxDnFirebasePushManager extends SxDnManager<SxDnFirebasePushEndpoint, DnServiceConfig, SxDnApiClient<SxDnFirebasePushEndpoint>> {

    public interface OnRegisterInstallationReceivedListener extends SxBaseResponseReceivedListener<SxDnRegisterInstallationResponse> {
    }

    public interface OnUpdateInstallationReceivedListener extends SxBaseResponseReceivedListener<SxDnUpdateInstallationResponse> {
    }

    public SxDnFirebasePushManager(DnServiceConfig dnServiceConfig) {
        super(SxDnFirebasePushEndpoint.class, dnServiceConfig);
    }

    /**
     * Builds a fresh request on every call; the listener is typed to
     * SxDnRegisterInstallationResponse.
     */
    public void registerInstallation(SxDnInstallation installation, OnRegisterInstallationReceivedListener callback) {
        final SxDnRegisterInstallationRequest request = new SxDnRegisterInstallationRequest(installation);
        service.executeRequest(request, callback);
    }

    /**
     * Takes the same installation model as registration; the update request decides which of its
     * values fill the path and the form fields.
     */
    public void updateInstallation(SxDnInstallation installation, OnUpdateInstallationReceivedListener callback) {
        final SxDnUpdateInstallationRequest request = new SxDnUpdateInstallationRequest(installation);
        service.executeRequest(request, callback);
    }

    @Override
    public SxDnApiClient<SxDnFirebasePushEndpoint> createService(DnServiceConfig serviceConfig) {
        // Uses the plain SxDnApiClient over the inherited endpoint, as the document schema manager
        // does.
        return new SxDnApiClient<>(endpoint, serviceConfig);
    }
}
