/*
 * Carries the token, country code and language for a ticket info fetch; unlike the schema request
 * in this package, its endpoint type is SxDnUserEndpoint.
 */
package com.dn.drivenow.appkit.manager.dlcs;

import com.dn.drivenow.appkit.manager.user.SxDnUserEndpoint;
import com.dn.drivenow.appkit.model.dlcs.upload.SxDnTicketInfo;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import retrofit2.Call;

public class SxDnGetTicketInfoRequest extends SxDnRetrofitRequest<SxDnUserEndpoint, SxDnTicketInfo> {

    public final String authToken;
    public final String countryCode;
    public final String language;

    public SxDnGetTicketInfoRequest(String authToken, String countryCode, String language) {
        this.authToken = authToken;
        this.countryCode = countryCode;
        this.language = language;
    }

    @Override
    public Call<SxDnTicketInfo> execute(SxDnUserEndpoint userEndpoint) {
        // No API key is added here; the three fields pass straight through in the order the
        // endpoint method takes them.
        return userEndpoint.getTicketInfo(authToken, countryCode, language);
    }
}
