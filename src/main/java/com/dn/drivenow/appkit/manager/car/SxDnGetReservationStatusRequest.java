/*
 * Holds one reservation status query; SxDnCarStatusManager creates a new one for each request,
 * cancelling any earlier call that is still live, and execute adds the API key header from
 * SxDnConstants.
 */
package com.dn.drivenow.appkit.manager.car;

import com.dn.drivenow.appkit.SxDnConstants;
import com.dn.drivenow.appkit.model.SxDnReservationStatus;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import retrofit2.Call;

public class SxDnGetReservationStatusRequest extends SxDnRetrofitRequest<SxDnCarStatusEndpoint, SxDnReservationStatus> {

    public final String carId;
    public final String handshakeId;

    public SxDnGetReservationStatusRequest(String carId, String handshakeId) {
        this.carId = carId;
        this.handshakeId = handshakeId;
    }

    @Override
    public Call<SxDnReservationStatus> execute(SxDnCarStatusEndpoint endpoint) {
        return endpoint.getReservationStatus(SxDnConstants.getnStackApiKeyHeader(), carId, handshakeId);
    }
}
