/*
 * Builds the call that updates an installation that is already registered. It reads the wrapped
 * SxDnInstallation when execute runs and passes its fields, plus the SxDnConstants API key header,
 * to SxDnFirebasePushEndpoint.updateInstallation, with NoRetryPolicy as the retry policy.
 */
package com.dn.drivenow.appkit.manager.push.request;

import com.dn.drivenow.appkit.SxDnConstants;
import com.dn.drivenow.appkit.manager.push.SxDnFirebasePushEndpoint;
import com.dn.drivenow.appkit.model.SxDnInstallation;
import com.dn.drivenow.appkit.model.SxDnUpdateInstallationResponse;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;
import com.draledor.common.restservice.NoRetryPolicy;
import com.draledor.common.restservice.SxRetryPolicy;

import retrofit2.Call;

public class SxDnUpdateInstallationRequest extends SxDnRetrofitRequest<SxDnFirebasePushEndpoint,SxDnUpdateInstallationResponse> {

    public final SxDnInstallation installation;

    public SxDnUpdateInstallationRequest(SxDnInstallation installation) {
        this.installation = installation;
    }

    @Override
    public Call<SxDnUpdateInstallationResponse> execute(SxDnFirebasePushEndpoint endpoint) {
        return endpoint.updateInstallation(SxDnConstants.getnStackApiKeyHeader(),installation.getId(),installation.getAppId(),
                installation.getAppName(),installation.getAppVersion(),installation.getDeviceToken(),installation.getDeviceType(),
                installation.getLocale(),installation.getType(),installation.isActive());
    }

    @Override
    public SxRetryPolicy getRetryPolicy() {
        return new NoRetryPolicy();
    }
}
