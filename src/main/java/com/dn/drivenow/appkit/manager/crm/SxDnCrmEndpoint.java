/*
 * Retrofit service interface for the CRM cockpit, credit, package and voucher routes. Each method
 * only describes an HTTP request and returns an unstarted Call, which a caller must execute or
 * enqueue. Every method sends the API key and the CRM auth token as headers. Each also takes an
 * optional language query parameter, which Retrofit leaves out of the URL when it is null. The
 * POST methods have their payload object serialized as the request body by the client's converter.
 */
package com.dn.drivenow.appkit.manager.crm;

import com.dn.drivenow.appkit.model.SxDnBonusMinutes;
import com.dn.drivenow.appkit.model.SxDnBuyPackageResponse;
import com.dn.drivenow.appkit.model.SxDnMonetaryItems;
import com.dn.drivenow.appkit.model.SxDnRedeemVoucherSuccessResponse;
import com.dn.drivenow.appkit.model.SxDnSuccessableResponse;
import com.dn.drivenow.appkit.model.crm.credits.SxDnBuyPackageRequestPayload;
import com.dn.drivenow.appkit.model.crm.credits.SxDnCancelPackageRequestPayload;
import com.dn.drivenow.appkit.model.crm.credits.SxDnCreditsOverview;
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackagesHistory;
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackagesOffers;
import com.dn.drivenow.appkit.model.crm.credits.SxDnRedeemVoucherRequestPayload;
import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SxDnCrmEndpoint {
    /**
     * Empty holder with one shared instance; it declares no members, so it carries no settings for
     * the endpoint.
     */
    final class Companion { public static final Companion INSTANCE = new Companion(); }

    /**
     * Only this call and the offers call pin response version 1.2 with a fixed Accept header.
     * Entries from customHeaders are sent alongside the key and token. With language "de" and
     * imgIncludeFormat null, the request goes to /crm/cockpit?language=de.
     */
    @NotNull @Headers("Accept: application/json;v=1.2")
    @GET("/crm/cockpit")
    Call<SxDnCrmUser> getCrmUser(@NotNull @Header("X-Api-Key") String key,
                                 @NotNull @Header("X-Auth-Token") String crmToken,
                                 @NotNull @HeaderMap Map<String, String> customHeaders,
                                 @Nullable @Query("language") String language,
                                 @Nullable @Query("include") String imgIncludeFormat);


    /**
     * Unlike every other method here, this one takes the auth token before the API key, so callers
     * must pass them in that order. The account id is required and becomes the account query
     * parameter.
     */
    @NotNull
    @GET("/crm/credits/bonusminutes")
    Call<SxDnBonusMinutes> getBonusMinutes(@NotNull @Header("X-Auth-Token") String crmToken,
                                           @NotNull @Header("X-Api-Key") String key,
                                           @Nullable @Query("language") String language,
                                           @Query("account") @NotNull String accountId);

    /**
     * Fetches purchasable offers; unlike the history and overview calls, it takes no account id.
     */
    @NotNull @Headers("Accept: application/json;v=1.2")
    @GET("/crm/credits/packages/offers")
    Call<SxDnPackagesOffers> getPackagesOffers(@NotNull @Header("X-Api-Key") String key,
                                               @NotNull @Header("X-Auth-Token") String crmToken,
                                               @Nullable @Query("language") String language);

    /**
     * A purchase needs two more headers, client info and channel, besides the key and token. The
     * payload object becomes the serialized request body.
     */
    @POST("/crm/credits/packages/offers/buy")
    Call<SxDnBuyPackageResponse> postBuyPackage(@NotNull @Header("X-Api-Key") String key,
                                                @NotNull @Header("X-Auth-Token") String crmToken,
                                                @NotNull @Header("X-Client-Info") String clientInfo,
                                                @NotNull @Header("X-Channel") String channel,
                                                @Nullable @Query("language") String language,
                                                @NotNull @Body SxDnBuyPackageRequestPayload request);

    /**
     * The cancel payload is sent as the body, and the reply is read into the generic successable
     * model rather than a package-specific one.
     */
    @POST("/crm/credits/packages/cancel")
    Call<SxDnSuccessableResponse> postCancelPackage(@NotNull @Header("X-Api-Key") String key,
                                                @NotNull @Header("X-Auth-Token") String crmToken,
                                                @Nullable @Query("language") String language,
                                                @NotNull @Body SxDnCancelPackageRequestPayload request);

    /**
     * Lists minutes packages for one account, named by the required account query parameter.
     */
    @NotNull
    @GET("/crm/credits/packages")
    Call<SxDnPackagesHistory> getMinutesPackagesHistory(@NotNull @Header("X-Api-Key") String key,
                                                        @NotNull @Header("X-Auth-Token") String crmToken,
                                                        @Nullable @Query("language") String language,
                                                        @Query("account") @NotNull String accountId);

    /**
     * Shares its response model with the monetary overview but calls the minutes path; both
     * require an account id.
     */
    @NotNull
    @GET("/crm/credits/overview/minutes")
    Call<SxDnCreditsOverview> getMinutesCreditsOverview(@NotNull @Header("X-Api-Key") String key,
                                                        @NotNull @Header("X-Auth-Token") String crmToken,
                                                        @Nullable @Query("language") String language,
                                                        @Query("account") @NotNull String accountId);

    /**
     * Returns the same monetary items model as the vouchers call, from the monetary packages path.
     */
    @NotNull
    @GET("/crm/credits/monetary/packages")
    Call<SxDnMonetaryItems> getMonetaryPackagesHistory(@NotNull @Header("X-Api-Key") String key,
                                                       @NotNull @Header("X-Auth-Token") String crmToken,
                                                       @Nullable @Query("language") String language,
                                                       @Query("account") @NotNull String accountId);

    /**
     * Returns the same monetary items model as the monetary packages call, from the vouchers path.
     */
    @NotNull
    @GET("/crm/credits/vouchers")
    Call<SxDnMonetaryItems> getMonetaryVouchers(@NotNull @Header("X-Api-Key") String key,
                                                @NotNull @Header("X-Auth-Token") String crmToken,
                                                @Nullable @Query("language") String language,
                                                @Query("account") @NotNull String accountId);

    /**
     * Monetary counterpart of the minutes overview; the same model is read from a different path.
     */
    @NotNull
    @GET("/crm/credits/monetary/overview")
    Call<SxDnCreditsOverview> getMonetaryCreditsOverview(@NotNull @Header("X-Api-Key") String key,
                                                         @NotNull @Header("X-Auth-Token") String crmToken,
                                                         @Nullable @Query("language") String language,
                                                         @Query("account") @NotNull String accountId);

    /**
     * Sends the voucher payload as the body and, like buy and cancel, takes no account parameter.
     */
    @POST("/crm/credits/vouchers/redeem")
    Call<SxDnRedeemVoucherSuccessResponse> postRedeemVoucher(@NotNull @Header("X-Api-Key") String key,
                                                             @NotNull @Header("X-Auth-Token") String crmToken,
                                                             @Nullable @Query("language") String language,
                                                             @NotNull @Body SxDnRedeemVoucherRequestPayload request);
}
