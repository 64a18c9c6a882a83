/*
 * Wraps the form POST that ends a rental for a check group; the server answers with an
 * SxDnPendingAction rather than a reservation.
 */
package com.dn.drivenow.appkit.manager.reservation;

import com.dn.drivenow.appkit.model.SxDnPendingAction;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import retrofit2.Call;

public class SxDnPostEndReservationRequest extends SxDnRetrofitRequest<SxDnReservationEndpoint,SxDnPendingAction> {
    public final String auth;
    public final String checkGroupId;
    /**
     * This is a boxed Boolean, so it may be null. Retrofit leaves a null form field out and
     * otherwise sends "true" or "false".
     */
    public final Boolean isEndRentalFeeConfirmed;
    public final String language;

    public SxDnPostEndReservationRequest(String auth, String checkGroupId, Boolean isEndRentalFeeConfirmed, String language) {
        this.auth = auth;
        this.checkGroupId = checkGroupId;
        this.isEndRentalFeeConfirmed = isEndRentalFeeConfirmed;
        this.language = language;
    }

    @Override
    public Call<SxDnPendingAction> execute(SxDnReservationEndpoint endpoint) {
        // Arguments follow the endpoint's order, with language first as a query parameter, not the
        // constructor's order.
        return endpoint.postEndReservationWithEndRentalFee(language,auth,checkGroupId,isEndRentalFeeConfirmed);
    }
}
