/*
 * Builds the call that fetches FAQs for one city. It passes the city id, an optional auth value,
 * the middleware API key header and the language.
 */
package com.dn.drivenow.appkit.manager.dynamiccontent

import com.dn.drivenow.appkit.SxDnConstants
import com.dn.drivenow.appkit.model.faq.SxDnFaqs
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest
import retrofit2.Call

/**
 * As a data class, two requests with equal auth, language and cityId compare equal.
 */
internal data class SxDnGetFaqsRequest(
    internal val auth: String?,
    internal val language: String,
    internal val cityId: Long
) : SxDnRetrofitRequest<SxDnDynamicContentEndpoint, SxDnFaqs>() {
    override fun execute(endpoint: SxDnDynamicContentEndpoint): Call<SxDnFaqs> {
        return endpoint.getFaqsByCityId(
            cityId,
            auth,
            SxDnConstants.getMiddlewareApiKeyHeader(),
            language
        )
    }
}
