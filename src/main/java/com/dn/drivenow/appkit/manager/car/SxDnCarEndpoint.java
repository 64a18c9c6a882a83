package com.dn.drivenow.appkit.manager.car;

import com.dn.drivenow.appkit.model.SxDnActionStatus;
import com.dn.drivenow.appkit.model.SxDnCarOperationResponse;
import com.dn.drivenow.appkit.model.SxDnCarTutorialChapterList;
import com.dn.drivenow.appkit.model.SxDnPendingAction;
import com.dn.drivenow.appkit.model.fueling.SxDnCarFuelingTutorialSectionList;
import com.draledor.common.model.SxCoDamageList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SxDnCarEndpoint {

    /**
     * %Request car tutorial chapter section list
     * %param carId The id of the car
     * %param authToken The auth token of the current user
     * %param language Language code of the current app
     * %returns List of car tutorial chapter sections
     */
    @Headers({"Force-Cache: 3600"})
    @GET("v3/cars/{carId}/tutorial")
    Call<SxDnCarTutorialChapterList> getCarTutorialSections(@Path("carId") String carId, @Query("auth") String authToken, @Query("language") String language);

    /**
     * %Request car fueling tutorial list
     * %param carId The id of the car
     * %param authToken The auth token of the current user
     * %param language Language code of the current app
     * %returns List of car fueling tutorial sections
     */
    @Headers({"Force-Cache: 3600"})
    @GET("v3/cars/{carId}/fueling")
    Call<SxDnCarFuelingTutorialSectionList> getCarFuelingTutorialList(@Path("carId") String carId, @Query("auth") String authToken, @Query("language") String language);

    /**
     * %Request old Damages Model List
     * %param carId The id of the car
     * %param authToken The auth token of the current user
     * %param language Language code of the current app
     * %returns The requested old damages model object
     */
    @Headers({"Force-Cache: 3600"})
    @GET("v3/cars/{carId}/damages")
    Call<SxCoDamageList> getCarDamagesList(@Path("carId") String carId, @Query("auth") String authToken,
                                           @Query("language") String language);

    /**
     * %Unlock a car
     * %param carId The id of the car
     * %param authToken The auth token of the current user
     * %returns Response with pending action object
     */
    @FormUrlEncoded
    @POST("v3/cars/{carId}/open")
    Call<SxDnPendingAction> postCarUnlock(@Field("auth") String authToken, @Path("carId") String carId);

    /**
     * %Lock a car
     * %param carId The id of the car
     * %param authToken The auth token of the current user
     * %returns Response with pending action object
     */
    @FormUrlEncoded
    @POST("v3/cars/{carId}/close")
    Call<SxDnPendingAction> postCarLock(@Field("auth") String authToken, @Path("carId") String carId);

    /**
     * %Trigger car to beep
     * %param carId The id of the car
     * %param authToken The auth token of the current user
     * %returns Response with car operation response object
     */
    @FormUrlEncoded
    @POST("v3/cars/{carId}/signal")
    Call<SxDnCarOperationResponse> postCarSignal(@Field("auth") String authToken, @Path("carId") String carId);

    /**
     * %Trigger car to refuel
     * %param carId The id of the car
     * %param authToken The auth token of the current user
     * %returns Response with car operation response object
     */
    @FormUrlEncoded
    @POST("v3/cars/{carId}/refuel")
    Call<SxDnCarOperationResponse> postCarRefuel(@Field("auth") String authToken, @Path("carId") String carId);

    /**
     * %Trigger car door status polling
     * %param carId The id of the car
     * %param authToken The auth token of the current user
     * %param language Language code of the current app
     * %returns Response with action status object
     */
    @GET("v3/cars/{carId}/doorstatus")
    Call<SxDnActionStatus> getCarDoorStatus(@Path("carId") String carId, @Query("auth") String authToken, @Query("language") String language);
}
