/*
 * Builds the call that registers a push-notification installation. The wrapped SxDnInstallation is
 * unpacked field by field into SxDnFirebasePushEndpoint.registerInstallation, together with an API
 * key header taken from SxDnConstants. A NoRetryPolicy is supplied as the retry policy.
 */
package com.dn.drivenow.appkit.manager.push.request;

import com.dn.drivenow.appkit.SxDnConstants;
import com.dn.drivenow.appkit.manager.push.SxDnFirebasePushEndpoint;
import com.dn.drivenow.appkit.model.SxDnInstallation;
import com.dn.drivenow.appkit.model.SxDnRegisterInstallationResponse;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;
import com.draledor.common.restservice.NoRetryPolicy;
import com.draledor.common.restservice.SxRetryPolicy;

import retrofit2.Call;

public class SxDnRegisterInstallationRequest extends SxDnRetrofitRequest<SxDnFirebasePushEndpoint,SxDnRegisterInstallationResponse> {

    public final SxDnInstallation installation;

    public SxDnRegisterInstallationRequest(SxDnInstallation installation) {
        this.installation = installation;
    }

    @Override
    public Call<SxDnRegisterInstallationResponse> execute(SxDnFirebasePushEndpoint endpoint) {
        return endpoint.registerInstallation(SxDnConstants.getnStackApiKeyHeader(),installation.getAppId(),installation.getAppName(),
                installation.getAppVersion(),installation.getDeviceToken(),installation.getDeviceType(),
                installation.getLocale(),installation.getType(),installation.getAuthToken());
    }

    @Override
    public SxRetryPolicy getRetryPolicy() {
        return new NoRetryPolicy();
    }
}
