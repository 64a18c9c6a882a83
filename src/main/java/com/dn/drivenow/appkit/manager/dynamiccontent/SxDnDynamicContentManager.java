/*
 * Front for the dynamic content calls: each public method wraps its arguments in the matching
 * request object and hands it, with the listener, to the client made in createService. The three
 * screen methods share ResponseListener because they all return SxDnDynamicContentList, while FAQs
 * have their own listener type.
 */
package com.dn.drivenow.appkit.manager.dynamiccontent;

import com.dn.drivenow.appkit.apiclient.SxDnApiClient;
import com.dn.drivenow.appkit.apiclient.serialization.SxDnApiClientNullSerializer;
import com.dn.drivenow.appkit.apiclient.serviceconfig.DnServiceConfig;
import com.dn.drivenow.appkit.manager.SxDnManager;
import com.dn.drivenow.appkit.model.SxDnDynamicContentList;
import com.dn.drivenow.appkit.model.faq.SxDnFaqs;
import com.draledor.common.restservice.SxBaseResponseReceivedListener;

public class SxDnDynamicContentManager extends SxDnManager<SxDnDynamicContentEndpoint, DnServiceConfig, SxDnApiClient<SxDnDynamicContentEndpoint>> {

    public interface ResponseListener extends SxBaseResponseReceivedListener<SxDnDynamicContentList> {}
    public interface GetFaqsResponseListener extends SxBaseResponseReceivedListener<SxDnFaqs> {}

    public SxDnDynamicContentManager(DnServiceConfig dnServiceConfig) {
        super(SxDnDynamicContentEndpoint.class, dnServiceConfig);
    }

    /**
     * cityId comes last here and in the request constructor, but it is the first parameter of the
     * endpoint method, so the order differs between layers.
     */
    public void getFaqsByCityId(String auth, String language, Long cityId, GetFaqsResponseListener callback) {
        final SxDnGetFaqsRequest request = new SxDnGetFaqsRequest(auth, language, cityId);
        service.executeRequest(request, callback);
    }

    /**
     * tenant is sent as the country query parameter of the screen call.
     */
    public void getGTC(String auth, String language, String tenant, ResponseListener callback) {
        final SxDnGetGTCRequest request = new SxDnGetGTCRequest(auth, language, tenant);
        service.executeRequest(request, callback);
    }

    public void getLegalNotice(String auth, String language, String tenant, ResponseListener callback) {
        final SxDnGetLegalNoticeRequest request  = new SxDnGetLegalNoticeRequest(auth, language, tenant);
        service.executeRequest(request, callback);
    }

    public void getPrivacy(String auth, String language, String tenant, ResponseListener callback) {
        final SxDnGetPrivacyRequest request  = new SxDnGetPrivacyRequest(auth, language, tenant);
        service.executeRequest(request, callback);
    }

    @Override
    public SxDnApiClient<SxDnDynamicContentEndpoint> createService(DnServiceConfig serviceConfig) {
        // Builds an SxDnApiClientNullSerializer rather than the plain SxDnApiClient the other
        // managers use, returned under the base type.
        return new SxDnApiClientNullSerializer<>(endpoint, serviceConfig);
    }
}
