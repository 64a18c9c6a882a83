/*
 * Declares the Retrofit interface for the reservation service. Every path is relative and starts
 * with v9/reservation. The GET methods carry all their arguments as query parameters, while the
 * form-encoded POSTs split them between URL query parameters (mostly language) and form body
 * fields (auth and action data). Each method returns an unexecuted Call whose body is converted
 * into the named model type. The request classes in this package build these calls, and the
 * manager hands those requests to its service.
 */
package com.dn.drivenow.appkit.manager.reservation;

import com.dn.drivenow.appkit.model.SxDnActionStatus;
import com.dn.drivenow.appkit.model.SxDnPendingAction;
import com.dn.drivenow.appkit.model.SxDnReservation;
import com.dn.drivenow.appkit.model.SxDnReservationOptions;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SxDnReservationEndpoint {

    @GET("v9/reservation")
    Call<SxDnReservation> getReservation(@Query("auth") String auth, @Query("language") String language);

    @GET("v9/reservation/actionstatus")
    Call<SxDnActionStatus> getReservationActionStatus(@Query("auth") String auth, @Query("actionId") String actionId);

    @GET("v9/reservation/options")
    Call<SxDnReservationOptions> getReservationOptions(@Query("auth") String auth, @Query("language") String language);

    @FormUrlEncoded
    @POST("v9/reservation/cancelHandshake")
    Call<SxDnReservation> postCancelHandshakeReservation(@Field("auth") String auth, @Query("language") String language);

    @FormUrlEncoded
    @POST("v9/reservation/cancel")
    Call<SxDnReservation> postCancelReservation(@Query("language") String language, @Field("auth") String auth, @Field("paymentType") String paymentType);

    @FormUrlEncoded
    @POST("v9/reservation/end")
    Call<SxDnPendingAction> postEndReservationWithEndRentalFee(@Query("language") String language, @Field("auth") String auth, @Field("checkGroupId") String checkGroupId, @Field("isEndRentalFeeConfirmed") Boolean isEndRentalFeeConfirmed);

    @FormUrlEncoded
    @POST("v9/reservation/handover")
    Call<SxDnPendingAction> postHandoverReservation(@Field("auth") String auth, @Field("checkGroupId") String checkGroupId, @Query("language") String language);

    @FormUrlEncoded
    @POST("v9/reservation/park")
    Call<SxDnPendingAction> postParkReservation(@Field("auth") String auth, @Field("checkGroupId") String checkGroupId, @Query("language") String language);

    /**
     * Unlike the other actions, this one puts the language in the form body, not in the query
     * string.
     */
    @FormUrlEncoded
    @POST("v9/reservation/pin")
    Call<SxDnPendingAction> postPinEntry(@Field("auth") String auth, @Field("language") String language, @Field("pin") String pin);

    @FormUrlEncoded
    @POST("v9/reservation/prolong")
    Call<SxDnReservation> postProlongReservation(@Field("auth") String auth, @Query("language") String language);

    /**
     * Header values are set on each call. Boolean fields are sent in their string form and null
     * ones are skipped, so callers can leave out optional confirmations or the handshake id.
     */
    @FormUrlEncoded
    @POST("v9/reservation/request")
    Call<SxDnReservation> postReservation(@Header("X-Channel") String channel,
                                          @Header("X-Client-Info") String clientInfo,
                                          @Query("language") String language,
                                          @Field("auth") String auth,
                                          @Field("carId") String carId,
                                          @Field("handshakeId") String handshakeId,
                                          @Field("paidReservation") Boolean paidReservation,
                                          @Field("isGTCConfirmed") Boolean isGtcConfirmed,
                                          @Field("isValidDrivingLicenseConfirmed") Boolean isValidDrivingLicenseConfirmed,
                                          @Field("acceptsHighDemand") Boolean acceptsHighDemand,
                                          @Field("isAlcoholFreeConfirmed") Boolean isAlcoholFreeConfirmed,
                                          @Field("account") String account);

    /**
     * This method is not form-encoded: the map is serialized as the request body by the client's
     * converter. The SCA confirmation travels as a header whose boolean is sent as text, and auth
     * is a query parameter here rather than a form field.
     */
    @POST("v9/reservation/options")
    Call<SxDnReservationOptions> postReservationOptions(@Header("X-Channel") String channel,
                                                        @Header("isSCAConfirmed") boolean isSCAConfirmed,
                                                        @Header("X-Client-Info") String clientInfo,
                                                        @Query("auth") String auth,
                                                        @Body HashMap<String, Object> updateObject,
                                                        @Query("language") String language);

}
