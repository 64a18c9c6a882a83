package com.dn.drivenow.appkit.manager.crm

import com.dn.drivenow.appkit.apiclient.SxDnApiClient
import com.dn.drivenow.appkit.apiclient.serviceconfig.DnServiceConfig
import com.dn.drivenow.appkit.manager.SxDnManager
import com.dn.drivenow.appkit.manager.crm.request.SxDnBuyPackageRequest
import com.dn.drivenow.appkit.manager.crm.request.SxDnCancelPackageRequest
import com.dn.drivenow.appkit.manager.crm.request.SxDnGetBonusMinutesRequest
import com.dn.drivenow.appkit.manager.crm.request.SxDnGetCrmUserRequest
import com.dn.drivenow.appkit.manager.crm.request.SxDnGetMinutesCreditsOverviewRequest
import com.dn.drivenow.appkit.manager.crm.request.SxDnGetMinutesPackagesHistoryRequest
import com.dn.drivenow.appkit.manager.crm.request.SxDnGetMonetaryCreditsOverviewRequest
import com.dn.drivenow.appkit.manager.crm.request.SxDnGetMonetaryPackagesHistoryRequest
import com.dn.drivenow.appkit.manager.crm.request.SxDnGetMonetaryVouchersRequest
import com.dn.drivenow.appkit.manager.crm.request.SxDnGetPackagesOffersRequest
import com.dn.drivenow.appkit.manager.crm.request.SxDnRedeemVoucherRequest
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.SxDnClientInfo

import retrofit2.Call

/**
 * Manager class which handles all Crm related request
 * logic and provides data to the caller
 */
class SxDnCrmManager(serviceConfig: DnServiceConfig) :
    SxDnManager<SxDnCrmEndpoint, DnServiceConfig, SxDnApiClient<SxDnCrmEndpoint>>(
        SxDnCrmEndpoint::class.java,
        serviceConfig) {

    /**
     * Creates a request for getting the crm user
     *
     * @param language The users language preference
     * @param includeExactTarget Preference for including ExactTarget json in response
     * @param bypassCache Preference for bypassing the cache
     * @param responseListener Callback which should receive the response object
     *
     * @return call object
     */
    fun getCrmUser(
        auth: String, language: String, includeExactTarget: Boolean, bypassCache: Boolean,
        responseListener: OnCrmUserReceivedListener): Call<*> {
        // Only this method hands back the Call from executeRequest, so a caller can keep it to
        // cancel or inspect the user request. The other methods here drop it and report only
        // through their listener.
        return service
            .executeRequest(
                SxDnGetCrmUserRequest(auth, language, includeExactTarget, bypassCache),
                responseListener)
    }

    /**
     * Creates a request for getting the users minute credits overview
     *
     * @param language The users language preference
     * @param accountType Requested account
     * @param responseListener Callback which should receive the response object
     *
     */
    fun getMinutesCreditsOverview(
        auth: String, language: String, accountType: SxDnAccountType,
        responseListener: OnMinutesCreditsOverviewReceivedListener) {
        // The outcome reaches responseListener only. Nothing is returned, so the call site holds
        // no handle to the request.
        service.executeRequest(
            SxDnGetMinutesCreditsOverviewRequest(auth, language, accountType),
            responseListener)
    }

    /**
     * Creates a request for getting purchased and available minutes packages
     *
     * @param language The users language preference
     * @param accountType Requested account
     * @param responseListener Callback which should receive the response object
     *
     */
    fun getMinutesPackagesHistory(
        auth: String, language: String, accountType: SxDnAccountType,
        responseListener: OnPackagesHistoryReceivedListener) {
        // Auth, language and account type are forwarded unchanged. The result goes only to
        // responseListener.
        service.executeRequest(
            SxDnGetMinutesPackagesHistoryRequest(auth, language, accountType),
            responseListener)
    }

    /**
     * Creates a request for getting the users monetary credits overview
     *
     * @param language The users language preference
     * @param accountType Requested account
     * @param responseListener Callback which should receive the response object
     *
     */
    fun getMonetaryCreditsOverview(
        auth: String, language: String, accountType: SxDnAccountType,
        responseListener: OnMonetaryCreditsOverviewReceivedListener) {
        // Monetary and minutes overviews share SxDnCreditsOverview as their response type. Only
        // the endpoint method they call differs.
        service
            .executeRequest(
                SxDnGetMonetaryCreditsOverviewRequest(auth, language, accountType),
                responseListener)
    }

    /**
     * Creates a request for getting the monetary packages history
     *
     * @param language The users language preference
     * @param accountType Requested account
     * @param responseListener Callback which should receive the response object
     *
     */
    fun getMonetaryPackagesHistory(
        auth: String, language: String, accountType: SxDnAccountType,
        responseListener: OnMonetaryVouchersReceivedListener) {
        // The result arrives through responseListener. The caller gets nothing back from this
        // method.
        service
            .executeRequest(
                SxDnGetMonetaryPackagesHistoryRequest(auth, language, accountType),
                responseListener)
    }

    /**
     * Creates a request for getting the monetary vouchers
     *
     * @param language The users language preference
     * @param accountType Requested account
     * @param responseListener Callback which should receive the response object
     *
     */
    fun getMonetaryVouchers(
        auth: String, language: String, accountType: SxDnAccountType,
        responseListener: OnMonetaryVouchersReceivedListener) {
        service
            .executeRequest(
                SxDnGetMonetaryVouchersRequest(auth, language, accountType),
                responseListener)
    }

    /**
     * Creates a request for getting all available offers for packages
     *
     * @param language The users language preference
     * @param responseListener Callback which should receive the response object
     *
     */
    fun getPackagesOffers(
        auth: String, language: String, responseListener: OnPackagesOffersReceivedListener) {
        // No account type is taken here, so offers depend only on auth and language.
        service.executeRequest(SxDnGetPackagesOffersRequest(auth, language), responseListener)
    }

    /**
     * Creates a request for getting the users bonus minutes
     *
     * @param language The users language preference
     * @param accountType Requested account
     * @param responseListener Callback which should receive the response object
     *
     */
    fun getUserBonusMinutes(
        auth: String, language: String, accountType: SxDnAccountType,
        responseListener: OnBonusMinutesReceivedListener) {
        service
            .executeRequest(
                SxDnGetBonusMinutesRequest(auth, language, accountType),
                responseListener)
    }

    /**
     * Creates a request for buying a package
     *
     * @param accountType Type of requested account
     * @param clientInfo Client info which is sent JSON encoded
     * @param packageId Id of the package to buy
     * @param paymentToken Optional payment token
     * @param responseListener Callback which should receive the response object
     */
    fun postBuyPackage(
        auth: String, language: String, accountType: SxDnAccountType,
        clientInfo: SxDnClientInfo, packageId: String, paymentToken: String?,
        responseListener: OnBuyPackageReceivedListener) {

        // SxDnBuyPackageRequest takes client info as a String, so it is JSON-encoded here on the
        // calling thread before the request is built.
        val encodedClientInfo = encodeJsonFromObject(clientInfo)
        // paymentToken may be null and is passed on untouched. Argument order differs from this
        // method's own: the encoded client info comes before accountType.
        service
            .executeRequest(
                SxDnBuyPackageRequest(
                    auth, language, encodedClientInfo, accountType, packageId, paymentToken)
                , responseListener)
    }

    /**
     * Cancel specific package
     *
     * @param language The users language preference
     * @param auth Authorization for the request
     * @param accountType Requested account
     * @param packageId Id of the package to cancel
     * @param responseListener Callback which should receive the response object
     */
    fun postCancelPackage(
        auth: String, language: String, accountType: SxDnAccountType,
        packageId: String, responseListener: OnCancelPackageReceivedListener) {
        // The package to cancel is identified by packageId together with accountType. Both end up
        // in the request payload.
        service
            .executeRequest(
                SxDnCancelPackageRequest(auth, language, accountType, packageId),
                responseListener)
    }

    /**
     * Creates a request for redeeming a voucher.
     *
     * @param language The users language preference
     * @param code The voucher code which should be used
     * @param responseListener Callback which should receive the response object
     *
     */
    fun postRedeemVoucher(
        auth: String, language: String, accountType: SxDnAccountType, code: String,
        responseListener: OnRedeemVoucherReceivedListener) {
        // The voucher code is forwarded exactly as given, with no trimming or checking here.
        service
            .executeRequest(
                SxDnRedeemVoucherRequest(auth, language, accountType, code),
                responseListener)
    }

    /**
     * Builds the API client for the CRM endpoint type from the config this manager was constructed
     * with.
     */
    override fun createService(serviceConfig: DnServiceConfig): SxDnApiClient<SxDnCrmEndpoint> {
        return SxDnApiClient(endpoint, serviceConfig)
    }
}
