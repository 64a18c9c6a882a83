/*
 * Wraps the form POST that cancels a reservation with a chosen payment type and returns the
 * updated SxDnReservation.
 */
package com.dn.drivenow.appkit.manager.reservation;

import com.dn.drivenow.appkit.model.SxDnReservation;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import retrofit2.Call;

public class SxDnPostCancelReservationRequest extends SxDnRetrofitRequest<SxDnReservationEndpoint,SxDnReservation> {
    public final String auth;
    public final String language;
    public final String paymentType;

    public SxDnPostCancelReservationRequest(String auth, String language, String paymentType) {
        this.auth = auth;
        this.language = language;
        this.paymentType = paymentType;
    }

    @Override
    public Call<SxDnReservation> execute(SxDnReservationEndpoint endpoint) {
        // Language goes first here, unlike in the constructor, because postCancelReservation
        // declares its query parameter before the auth and paymentType form fields.
        return endpoint.postCancelReservation(language,auth,paymentType);
    }
}
