/*
 * Builds the form POST that requests a reservation for a car. The manager uses it for both plain
 * and handshake reservations, depending on whether handshakeId is set. The confirmations are
 * unpacked into separate boolean form fields when execute runs, while the account and the encoded
 * client info are fixed at construction.
 */
package com.dn.drivenow.appkit.manager.reservation;

import com.dn.drivenow.appkit.model.ReservationRequestConfirmations;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.appkit.model.SxDnReservation;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import retrofit2.Call;

public class SxDnPostReservationRequest extends SxDnRetrofitRequest<SxDnReservationEndpoint,SxDnReservation> {
    public final String auth;
    public final String carId;
    public final String handshakeId;
    public final String language;
    public final ReservationRequestConfirmations confirmations;
    public final String account;
    public final String clientInfoEncoded;

    public SxDnPostReservationRequest(String auth, String carId, String handshakeId, String language, ReservationRequestConfirmations confirmations, SxDnAccountType account, String clientInfoEncoded) {
        this.auth = auth;
        this.carId = carId;
        this.handshakeId = handshakeId;
        this.language = language;
        this.confirmations = confirmations;
        // The account type is turned into a string here, so a null account throws a
        // NullPointerException at construction; the server receives whatever toString returns.
        this.account = account.toString();
        this.clientInfoEncoded = clientInfoEncoded;
    }

    @Override
    public Call<SxDnReservation> execute(SxDnReservationEndpoint endpoint) {
        // The channel header is always "Android", and clientInfoEncoded travels as the
        // X-Client-Info header. A null handshakeId, or a null confirmation flag, is left out of
        // the form.
        return endpoint.postReservation("Android",clientInfoEncoded,language,auth,carId,handshakeId,
                confirmations.isPaidConfirmed(),confirmations.isGTCConfirmed(),confirmations.isValidDrivingLicenseConfirmed(),
                confirmations.isHighDemandConfirmed(),confirmations.isAlcoholFreeConfirmed(),account);
    }


}
