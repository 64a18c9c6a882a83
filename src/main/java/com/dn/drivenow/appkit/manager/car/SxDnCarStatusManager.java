package com.dn.drivenow.appkit.manager.car;

import com.dn.drivenow.appkit.apiclient.SxDnApiClient;
import com.dn.drivenow.appkit.apiclient.serviceconfig.DnServiceConfig;
import com.dn.drivenow.appkit.manager.SxDnManager;
import com.dn.drivenow.appkit.model.SxDnReservationStatus;
import com.draledor.common.restservice.SxBaseResponseReceivedListener;

import retrofit2.Call;

public class SxDnCarStatusManager extends SxDnManager<SxDnCarStatusEndpoint, DnServiceConfig, SxDnApiClient<SxDnCarStatusEndpoint>> {

    /**
     * The most recent reservation-status call. It stays null until the first request, and it is
     * public, so callers can cancel it as well.
     */
    public Call lastReservationStatusCall;

    /**
     * %constructor Constructor
     *
     */
    public SxDnCarStatusManager(DnServiceConfig serviceConfig) {
        super(SxDnCarStatusEndpoint.class, serviceConfig);
    }

    /**
     * %public
     * %description Request reservation status of a reserved car
     * %param carId The id of the car
     * %param handshakeId The handshake id of the reservation
     * %param onRequestCarStatusListener Callback for receiving the reservation status
     */
    public void requestReservationStatus(String carId, String handshakeId, OnRequestReservationStatusListener onRequestCarStatusListener){
        // At most one status call is left running. The previous call is cancelled unless it is
        // already cancelled, and cancelling a completed call has no effect.
        if(lastReservationStatusCall != null && !lastReservationStatusCall.isCanceled()) {
            lastReservationStatusCall.cancel();
        }
        SxDnGetReservationStatusRequest request = new SxDnGetReservationStatusRequest(carId, handshakeId);
        // Stored so that the next request can cancel it.
        lastReservationStatusCall = service.executeRequest(request, onRequestCarStatusListener);
    }

    @Override
    public SxDnApiClient<SxDnCarStatusEndpoint> createService(DnServiceConfig serviceConfig) {
        return new SxDnApiClient<SxDnCarStatusEndpoint>(endpoint, serviceConfig);
    }

    /**
     * %Callback to receive the status of a reserved car
     */
    public interface OnRequestReservationStatusListener extends SxBaseResponseReceivedListener<SxDnReservationStatus> {
    }
}
