/*
 * Holds the credential and the language for a reservation-options fetch, and turns them into an
 * endpoint call once an endpoint is supplied.
 */
package com.dn.drivenow.appkit.manager.reservation.options;

import com.dn.drivenow.appkit.manager.reservation.SxDnReservationEndpoint;
import com.dn.drivenow.appkit.model.SxDnReservationOptions;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import retrofit2.Call;

public class SxDnGetReservationOptionsRequest extends SxDnRetrofitRequest<SxDnReservationEndpoint, SxDnReservationOptions> {

    public final String auth;
    public final String language;

    public SxDnGetReservationOptionsRequest(final String theAuth, final String theLanguage) {
        auth = theAuth;
        language = theLanguage;
    }

    @Override
    public Call<SxDnReservationOptions> execute(final SxDnReservationEndpoint endpoint) {
        // Only creates the Call. No network work happens here, and the same field values go out
        // each time execute is invoked.
        return endpoint.getReservationOptions(auth, language);
    }
}
