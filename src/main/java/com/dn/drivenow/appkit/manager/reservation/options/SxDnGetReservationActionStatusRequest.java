/*
 * Wraps one lookup of a reservation action's status so that it can run later against a reservation
 * endpoint, keeping the credential and the action id until execute is called.
 */
package com.dn.drivenow.appkit.manager.reservation.options;

import com.dn.drivenow.appkit.manager.reservation.SxDnReservationEndpoint;
import com.dn.drivenow.appkit.model.SxDnActionStatus;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import retrofit2.Call;

public class SxDnGetReservationActionStatusRequest extends SxDnRetrofitRequest<SxDnReservationEndpoint, SxDnActionStatus> {

    public final String auth;
    public final String actionId;

    public SxDnGetReservationActionStatusRequest(final String theAuth, final String theActionId) {
        auth = theAuth;
        actionId = theActionId;
    }

    @Override
    public Call<SxDnActionStatus> execute(SxDnReservationEndpoint endpoint) {
        // Builds the call without sending it; whoever runs the request decides when to enqueue or
        // execute the returned Call.
        return endpoint.getReservationActionStatus(auth, actionId);
    }
}
