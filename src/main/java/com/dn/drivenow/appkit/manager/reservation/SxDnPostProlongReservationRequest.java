/*
 * Wraps the form POST that prolongs the current reservation. It sends the auth key as a form field
 * and the language as a query parameter, and returns the updated SxDnReservation.
 */
package com.dn.drivenow.appkit.manager.reservation;

import com.dn.drivenow.appkit.model.SxDnReservation;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import retrofit2.Call;

public class SxDnPostProlongReservationRequest extends SxDnRetrofitRequest<SxDnReservationEndpoint,SxDnReservation> {

    public final String auth;
    public final String language;

    public SxDnPostProlongReservationRequest(String auth, String language) {
        this.auth = auth;
        this.language = language;
    }


    @Override
    public Call<SxDnReservation> execute(SxDnReservationEndpoint endpoint) {
        return endpoint.postProlongReservation(auth,language);
    }
}
