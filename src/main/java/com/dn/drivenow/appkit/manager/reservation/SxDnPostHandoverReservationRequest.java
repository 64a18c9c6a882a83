/*
 * Wraps the form POST that hands over a reservation for a check group. Auth and checkGroupId
 * travel as form fields and language as a query parameter; the answer is an SxDnPendingAction. The
 * constructor and the endpoint take their arguments in the same order.
 */
package com.dn.drivenow.appkit.manager.reservation;

import com.dn.drivenow.appkit.model.SxDnPendingAction;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import retrofit2.Call;

public class SxDnPostHandoverReservationRequest extends SxDnRetrofitRequest<SxDnReservationEndpoint,SxDnPendingAction> {
    public final String auth;
    public final String checkGroupId;
    public final String language;

    public SxDnPostHandoverReservationRequest(String auth, String checkGroupId, String language) {
        this.auth = auth;
        this.checkGroupId = checkGroupId;
        this.language = language;
    }

    @Override
    public Call<SxDnPendingAction> execute(SxDnReservationEndpoint endpoint) {
        return endpoint.postHandoverReservation(auth,checkGroupId,language);
    }
}
