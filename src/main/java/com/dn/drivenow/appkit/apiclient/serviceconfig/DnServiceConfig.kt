/*
 * Base for per-service REST settings: each subclass supplies its base URL, and the registry
 * changes environment and language in place after construction.
 */
package com.dn.drivenow.appkit.apiclient.serviceconfig

import android.content.Context
import com.dn.drivenow.appkit.model.AppEnvironment
import com.dn.drivenow.appkit.util.getDomainFromUrl
import com.draledor.common.restservice.SxBaseServiceConfig
import org.apache.commons.lang3.tuple.MutablePair

abstract class DnServiceConfig(
    private val appContext: Context,
    var environment: AppEnvironment,
    var language: String,
    val userAgent: String,
    val isDebuggable: Boolean,
    val isSecured: Boolean
) : SxBaseServiceConfig {

    /**
     * Recomputed from getBaseUrl on every read, so it follows whatever host the subclass returns.
     */
    val domain: String
        get() = getDomainFromUrl(baseUrl)

    enum class Type {
        PSTACK, NSTACK, MIDDLELAYER_CARFINDER, NSTACK_PUSH, N_STACK_MESSAGE, N_STACK_RADAR, MIDDLEWARE
    }

    override fun getApplicationContext(): Context {
        return appContext
    }

    abstract override fun getBaseUrl(): String

    /**
     * Returns no cookies by default; subclasses override this to attach name and value pairs.
     */
    open fun getCookies(): List<MutablePair<String, String>>? {
        return null
    }
}
