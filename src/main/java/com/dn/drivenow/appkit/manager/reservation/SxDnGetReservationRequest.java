/*
 * Wraps a GET of the current reservation: the auth key and language given at construction are
 * passed unchanged to SxDnReservationEndpoint.getReservation, where both become URL query
 * parameters.
 */
package com.dn.drivenow.appkit.manager.reservation;

import com.dn.drivenow.appkit.model.SxDnReservation;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import retrofit2.Call;

public class SxDnGetReservationRequest extends SxDnRetrofitRequest<SxDnReservationEndpoint,SxDnReservation> {
    public final String auth;
    public final String language;

    public SxDnGetReservationRequest(String auth, String language) {
        this.auth = auth;
        this.language = language;
    }

    @Override
    public Call<SxDnReservation> execute(SxDnReservationEndpoint endpoint) {
        return endpoint.getReservation(auth,language);
    }
}
