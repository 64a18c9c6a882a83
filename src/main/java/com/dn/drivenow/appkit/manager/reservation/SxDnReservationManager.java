/*
 * Gives app code one method per reservation operation. Each method wraps its arguments in a
 * request object from this package or its options subpackage, then hands it to the inherited
 * service together with the caller's typed listener. createService supplies an
 * SxDnApiClientNullSerializer built on the SxDnReservationEndpoint class that is passed to the
 * superclass constructor. Each method returns void except the action-status lookup, which returns
 * the Call. The nested listener interfaces fix which model each callback receives.
 */
package com.dn.drivenow.appkit.manager.reservation;

import com.dn.drivenow.appkit.apiclient.SxDnApiClient;
import com.dn.drivenow.appkit.apiclient.serialization.SxDnApiClientNullSerializer;
import com.dn.drivenow.appkit.apiclient.serviceconfig.DnServiceConfig;
import com.dn.drivenow.appkit.manager.SxDnManager;
import com.dn.drivenow.appkit.manager.reservation.options.SxDnGetReservationActionStatusRequest;
import com.dn.drivenow.appkit.manager.reservation.options.SxDnGetReservationOptionsRequest;
import com.dn.drivenow.appkit.manager.reservation.options.SxDnPostReservationOptionCancelPackagesRequest;
import com.dn.drivenow.appkit.manager.reservation.options.SxDnPostReservationOptionUpdateAccountRequest;
import com.dn.drivenow.appkit.manager.reservation.options.SxDnPostReservationOptionUpdateDestinationRequest;
import com.dn.drivenow.appkit.manager.reservation.options.SxDnPostReservationOptionUpdateHourlyPackageRequest;
import com.dn.drivenow.appkit.manager.reservation.options.SxDnPostReservationOptionUpdateInsuranceRequest;
import com.dn.drivenow.appkit.manager.reservation.options.SxDnPostReservationOptionUpdatePartnerPackageRequest;
import com.dn.drivenow.appkit.model.ReservationRequestConfirmations;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.appkit.model.SxDnActionStatus;
import com.dn.drivenow.appkit.model.SxDnClientInfo;
import com.dn.drivenow.appkit.model.SxDnDestinationAddressUpdate;
import com.dn.drivenow.appkit.model.SxDnPartnerPackagePost;
import com.dn.drivenow.appkit.model.SxDnPendingAction;
import com.dn.drivenow.appkit.model.SxDnReservation;
import com.dn.drivenow.appkit.model.SxDnReservationOptions;
import com.draledor.common.restservice.SxBaseResponseReceivedListener;

import retrofit2.Call;

/**
 * The type parameters tie together the endpoint interface, its configuration and the API client
 * type; createService must return the third.
 */
public class SxDnReservationManager extends SxDnManager<SxDnReservationEndpoint,DnServiceConfig,SxDnApiClient<SxDnReservationEndpoint>> {

    /**
     * The endpoint interface class handed to the superclass is the one whose methods every request
     * below calls.
     */
    public SxDnReservationManager(DnServiceConfig config) {
        super(SxDnReservationEndpoint.class, config);
    }

    public void getReservation(String auth, String language, OnReservationReceivedListener listener) {
        SxDnGetReservationRequest request = new SxDnGetReservationRequest(auth,language);
        service.executeRequest(request,listener);
    }

    /**
     * Only this method returns the Call from executeRequest, so a caller that polls an action's
     * status can keep a handle to it, for example to cancel it; the other methods drop the Call.
     */
    public Call getReservationActionStatus(String auth, String actionId,OnReservationActionStatusReceivedListener listener) {
        SxDnGetReservationActionStatusRequest request = new SxDnGetReservationActionStatusRequest(auth,actionId);
        return service.executeRequest(request,listener);
    }

    public void getReservationOptions(String auth, String language,OnReservationOptionsReceivedListener listener) {
        SxDnGetReservationOptionsRequest request = new SxDnGetReservationOptionsRequest(auth,language);
        service.executeRequest(request,listener);
    }

    public void postCancelHandshakeReservation(String auth, String language,OnReservationReceivedListener listener) {
        SxDnPostCancelHandshakeReservationRequest request = new SxDnPostCancelHandshakeReservationRequest(auth,language);
        service.executeRequest(request,listener);
    }

    /**
     * Parameters arrive as auth, language, paymentType and are stored in that order; the request
     * reorders them for the endpoint.
     */
    public void postCancelReservation(String auth, String language, String paymentType, OnReservationReceivedListener listener) {
        SxDnPostCancelReservationRequest request = new SxDnPostCancelReservationRequest(auth,language,paymentType);
        service.executeRequest(request,listener);
    }

    /**
     * isEndRentalFeeConfirmed may be null, in which case that field is left out of the form.
     */
    public void postEndReservation(String auth, String checkGroupId, Boolean isEndRentalFeeConfirmed, String language,OnReservationPendingActionReceivedListener listener) {
        SxDnPostEndReservationRequest request = new SxDnPostEndReservationRequest(auth,checkGroupId,isEndRentalFeeConfirmed,language);
        service.executeRequest(request,listener);
    }

    public void postHandoverReservation(String auth, String checkGroupId, String language,OnReservationPendingActionReceivedListener listener) {
        SxDnPostHandoverReservationRequest request = new SxDnPostHandoverReservationRequest(auth,checkGroupId,language);
        service.executeRequest(request,listener);
    }

    /**
     * Uses the same request class as postReservation but adds a handshake id. The client info
     * object is encoded by the inherited encodeJsonFromObject before the request is built, and the
     * result ends up in the X-Client-Info header.
     */
    public void postHandshakeReservation(String auth, String carId, String handshakeId, ReservationRequestConfirmations confirmations, String language, SxDnAccountType account, SxDnClientInfo sxDnClientInfo, OnReservationReceivedListener listener) {
        SxDnPostReservationRequest request = new SxDnPostReservationRequest(auth,carId,handshakeId,language,confirmations,account,encodeJsonFromObject(sxDnClientInfo));
        service.executeRequest(request,listener);
    }


    public void postParkReservation(String auth, String checkGroupId, String language,OnReservationPendingActionReceivedListener listener) {
        SxDnPostParkReservationRequest request = new SxDnPostParkReservationRequest(auth,checkGroupId,language);
        service.executeRequest(request,listener);
    }

    /**
     * Answers with a pending action, like park, handover and end.
     */
    public void postPin(String auth, String language, String pin, OnReservationPendingActionReceivedListener listener) {
        SxDnPostPinRequest request = new SxDnPostPinRequest(auth,language,pin);
        service.executeRequest(request,listener);
    }

    public void postProlongReservation(String auth, String language, OnReservationReceivedListener listener) {
        SxDnPostProlongReservationRequest request = new SxDnPostProlongReservationRequest(auth,language);
        service.executeRequest(request,listener);
    }

    /**
     * Passes null as the handshakeId, so the form carries no handshakeId field.
     */
    public void postReservation(String auth, String carId, ReservationRequestConfirmations confirmations, String language, SxDnAccountType account, SxDnClientInfo sxDnClientInfo, OnReservationReceivedListener listener) {
        SxDnPostReservationRequest request = new SxDnPostReservationRequest(auth,carId,null,language,confirmations,account,encodeJsonFromObject(sxDnClientInfo));
        service.executeRequest(request,listener);
    }

    /**
     * Of the option updates, only this one takes the SCA confirmation flag and the encoded client
     * info.
     */
    public void postReservationAccountUpdate(String authKey, String language, SxDnAccountType account, boolean isSCAConfirmed, SxDnClientInfo sxDnClientInfo, OnReservationOptionsReceivedListener listener) {
        SxDnPostReservationOptionUpdateAccountRequest request = new SxDnPostReservationOptionUpdateAccountRequest(authKey,account,language,isSCAConfirmed,encodeJsonFromObject(sxDnClientInfo));
        service.executeRequest(request,listener);
    }

    /**
     * This method and the option methods after it all report back through
     * OnReservationOptionsReceivedListener with SxDnReservationOptions.
     */
    public void postReservationDestinationUpdate(String auth, String language, SxDnDestinationAddressUpdate address, OnReservationOptionsReceivedListener listener) {
        SxDnPostReservationOptionUpdateDestinationRequest request = new SxDnPostReservationOptionUpdateDestinationRequest(auth,language,address);
        service.executeRequest(request,listener);
    }

    public void postReservationHourlyPackageUpdate(String auth, String language, String packageId, OnReservationOptionsReceivedListener listener) {
        SxDnPostReservationOptionUpdateHourlyPackageRequest request = new SxDnPostReservationOptionUpdateHourlyPackageRequest(auth,language,packageId);
        service.executeRequest(request,listener);
    }

    public void postReservationInsuranceUpdate(String auth, String language, boolean isInsuranceSelected, OnReservationOptionsReceivedListener listener) {
        SxDnPostReservationOptionUpdateInsuranceRequest request = new SxDnPostReservationOptionUpdateInsuranceRequest(auth,language, isInsuranceSelected);
        service.executeRequest(request,listener);
    }

    /**
     * Takes no package argument; only auth and language go to the request.
     */
    public void postReservationPackagesCancel(String auth, String language,OnReservationOptionsReceivedListener listener) {
        SxDnPostReservationOptionCancelPackagesRequest request = new SxDnPostReservationOptionCancelPackagesRequest(auth,language);
        service.executeRequest(request,listener);
    }

    public void postReservationPartnerPackageUpdate(String auth, String language, SxDnPartnerPackagePost partnerPackage, OnReservationOptionsReceivedListener listener) {
        SxDnPostReservationOptionUpdatePartnerPackageRequest request = new SxDnPostReservationOptionUpdatePartnerPackageRequest(auth,language,partnerPackage);
        service.executeRequest(request,listener);
    }

    @Override
    public SxDnApiClient<SxDnReservationEndpoint> createService(DnServiceConfig config) {
        return new SxDnApiClientNullSerializer<>(endpoint,config);
    }

    /**
     * Each listener binds SxBaseResponseReceivedListener to one response model, so a callback can
     * only be passed to methods whose request returns that model.
     */
    public interface OnReservationReceivedListener extends SxBaseResponseReceivedListener<SxDnReservation> {}

    public interface OnReservationOptionsReceivedListener extends SxBaseResponseReceivedListener<SxDnReservationOptions> {}

    public interface OnReservationActionStatusReceivedListener extends SxBaseResponseReceivedListener<SxDnActionStatus> {}

    public interface OnReservationPendingActionReceivedListener extends SxBaseResponseReceivedListener<SxDnPendingAction> {}
}
