package com.dn.drivenow.appkit.manager.car;

import com.dn.drivenow.appkit.apiclient.SxDnApiClient;
import com.dn.drivenow.appkit.apiclient.serviceconfig.DnServiceConfig;
import com.dn.drivenow.appkit.manager.SxDnManager;
import com.dn.drivenow.appkit.model.AppEnvironment;
import com.dn.drivenow.appkit.model.SxDnActionStatus;
import com.dn.drivenow.appkit.model.SxDnCarOperationResponse;
import com.dn.drivenow.appkit.model.SxDnCarTutorialChapterList;
import com.dn.drivenow.appkit.model.SxDnPendingAction;
import com.dn.drivenow.appkit.model.fueling.SxDnCarFuelingTutorialSectionList;
import com.draledor.common.model.SxCoDamageList;
import com.draledor.common.restservice.SxBaseResponseReceivedListener;

import okhttp3.OkHttpClient;

import retrofit2.Call;

/**
 * Car operations and lookups. Each public request method builds one request object and hands it to
 * the inherited service with its listener. Only requestCarDoorStatus returns the resulting Call.
 */
public class SxDnCarManager extends SxDnManager<SxDnCarEndpoint, DnServiceConfig, SxDnApiClient<SxDnCarEndpoint>> {

    /**
    * %constructor Constructor
    * %param serviceConfig The service config for the manager
    */
    public SxDnCarManager(DnServiceConfig serviceConfig) {
        super(SxDnCarEndpoint.class, serviceConfig);
    }

    /**
     * %public
     * %description Request a car tutorial chapter list
     * %param authToken The auth token of the current user
     * %param language The language code of the current app.
     * %param carId The id of the car for which the tutorial chapter list is requested
     * %param onRequestCarTutorialChapterListListener Callback for receiving the requested car tutorial chapter list
     */
    public void requestCarTutorialChapterList(String authToken, String language, String carId, OnRequestCarTutorialChapterListListener onRequestCarTutorialChapterListListener) {
        SxDnGetCarTutorialSectionsRequest request = new SxDnGetCarTutorialSectionsRequest(authToken, language, carId);
        service.executeRequest(request, onRequestCarTutorialChapterListListener);
    }

    /**
     * %public
     * %description Request a car fueling tutorial chapter list
     * %param authToken The auth token of the current user
     * %param language The language code of the current app.
     * %param carId The id of the car for which the tutorial chapter list is requested
     * %param onRequestCarFuelingTutorialListListener callback for receiving the requested car fueling tutorial chapter list
     */
    public void requestCarFuelingTutorialList(String authToken, String language, String carId, OnRequestCarFuelingTutorialListListener onRequestCarFuelingTutorialListListener) {
        SxDnGetCarFuelingTutorialListRequest request = new SxDnGetCarFuelingTutorialListRequest(authToken, language, carId);
        service.executeRequest(request, onRequestCarFuelingTutorialListListener);
    }

    /**
     * %Request a car damages list
     * %param authToken The auth token of the current user
     * %param language The language code of the current app
     * %param carId The id of the affected car
     * %param onDamagesListListener Callback for receiving the requested car damages list
     */
    public void requestCarDamageList(String authToken, String language, String carId, OnRequestCarDamagesListListener onDamagesListListener) {
        SxDnGetCarDamagesListRequest request = new SxDnGetCarDamagesListRequest(authToken, language, carId);
        service.executeRequest(request, onDamagesListListener);
    }

    /**
    * %public
    * %description Unlock a car
    * %param authToken The auth token of the current user
    * %param carId The car which should be unlocked
    * %param onRequestCarUnlockListener Callback for receiving the pending action object
    */
    public void requestCarUnlock(String authToken, String carId, OnRequestCarUnlockListener onRequestCarUnlockListener) {
        SxDnPostCarUnlockRequest request = new SxDnPostCarUnlockRequest(authToken, carId);
        // Unlock shares its response type, SxDnPendingAction, with lock. Signal and refuel use
        // SxDnCarOperationResponse, so listeners cannot be reused across these two groups.
        service.executeRequest(request, onRequestCarUnlockListener);
    }

    /**
    * %public
    * %description Lock a car
    * %param authToken The auth token of the current user
    * %param onRequestCarLockListener Callback for receiving the pending action object
    */
    public void requestCarLock(String authToken, String carId, OnRequestCarLockListener onRequestCarLockListener) {
        SxDnPostCarLockRequest request = new SxDnPostCarLockRequest(authToken, carId);
        service.executeRequest(request, onRequestCarLockListener);
    }

    /**
    * %public
    * %description Trigger a car to beep
    * %param authToken The auth token of the current user
    * %param carId the affected car
    * %param onRequestCarSignalListener Callback for receiving the car operation response
    */
    public void requestCarSignal(String authToken, String carId, OnRequestCarSignalListener onRequestCarSignalListener) {
        SxDnPostCarSignalRequest request = new SxDnPostCarSignalRequest(authToken, carId);
        service.executeRequest(request, onRequestCarSignalListener);
    }

    /**
    * %public
    * %description Trigger a car to refuel
    * %param authToken The auth token of the current user
    * %param carId The id of the car to be refueled
    * %param onRequestCarRefuelListener Callback for receiving the car operation response
    */
    public void requestCarRefuel(String authToken, String carId, OnRequestCarRefuelListener onRequestCarRefuelListener) {
        SxDnPostCarRefuelRequest request = new SxDnPostCarRefuelRequest(authToken, carId);
        service.executeRequest(request, onRequestCarRefuelListener);
    }

    /**
     * %public
     * %description Trigger a car door status polling
     * %param carId The id of the car to which the status request is referring to
     * %param authToken The auth token of the current user
     * %param language The language code of the current app
     * %returns The call of the door status request
     */
    public Call requestCarDoorStatus(String carId, String authToken, String language, OnRequestCarDoorStatusListener onRequestCarDoorStatusListener) {
        // Unlike the other methods, this one takes carId before authToken. It returns the Call
        // from executeRequest, so a caller that polls door status can cancel the running request.
        return service.executeRequest(new SxDnGetCarDoorStatusRequest(carId, authToken, language), onRequestCarDoorStatusListener);
    }

    /**
     * Supplies a client typed to SxDnCarEndpoint, matching this manager's generic parameters.
     */
    @Override
    public SxDnApiClient<SxDnCarEndpoint> createService(DnServiceConfig serviceConfig) {
        return new SxDnApiClient<SxDnCarEndpoint>(endpoint, serviceConfig);
    }

    /**
     * %Callback to receive the car tutorial chapter list
     */
    public interface OnRequestCarTutorialChapterListListener extends SxBaseResponseReceivedListener<SxDnCarTutorialChapterList> {
    }

    /**
     * %Callback to receive the fueling tutorial chapter list
     */
    public interface OnRequestCarFuelingTutorialListListener extends SxBaseResponseReceivedListener<SxDnCarFuelingTutorialSectionList> {
    }

    /**
     * %Callback to receive the list of car damages
     */
    public interface OnRequestCarDamagesListListener extends SxBaseResponseReceivedListener<SxCoDamageList> {

    }

    /**
     * %Callback to receive the car operation response
     */
    public interface OnRequestCarRefuelListener extends SxBaseResponseReceivedListener<SxDnCarOperationResponse> {

    }

    /**
     * %Callback to receive the pending action object
     */
    public interface OnRequestCarLockListener extends SxBaseResponseReceivedListener<SxDnPendingAction> {

    }

    /**
     * %Callback to receive the pending action object
     */
    public interface OnRequestCarUnlockListener extends SxBaseResponseReceivedListener<SxDnPendingAction> {
    }

    /**
     * %Callback to receive the car operation response
     */
    public interface OnRequestCarSignalListener extends SxBaseResponseReceivedListener<SxDnCarOperationResponse> {

    }

    /**
     * %Callback to receive the car action status
     */
    public interface OnRequestCarDoorStatusListener extends SxBaseResponseReceivedListener<SxDnActionStatus> {

    }

    /**
     * %public
     * %description Requests a link to the pictogram of a car element.
     * The url is being generated. You need to send a request with the
     * generated url.
     *
     * %param carId The id of the car to which the pictogram is referring to
     * %returns The generated url
     */
    public String getCarDamagePictogramUrl(String authToken, String carId) {

        // getEnvironment() must not return null, because equals is called on it. In MOCK the
        // configured base URL is used and must end in "/". For example, base "B/", car "42" and
        // token "t" give "B/v3/cars/42/pictogram?auth=t".
        if (serviceConfig.getEnvironment().equals(AppEnvironment.MOCK)) {
            return serviceConfig.getBaseUrl() + "v3/cars/" + carId + "/pictogram?auth=" + authToken;
        } else {
            // Outside MOCK the configured base URL is ignored and a fixed host is used. Both here
            // and in MOCK, carId and authToken are concatenated without escaping, so they must
            // already be valid in a URL path and query.
            return "https://api.carsharing.example/php/ws/v3/cars/" + carId + "/pictogram?auth=" + authToken;
        }
    }

    /**
     * %Get HTTP client
     */
    public OkHttpClient getHttpClient() {
        // The pictogram url is only built, not fetched, so callers can load it with this same
        // client.
        return service.getHttpClient();
    }
}
