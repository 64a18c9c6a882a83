/*
 * Secured configuration for the PStack service with its host from SxDnConstants; it also overrides
 * getCookies to supply a cookie in the stage environment.
 */
package com.dn.drivenow.appkit.apiclient.serviceconfig

import android.content.Context
import com.dn.drivenow.appkit.SxDnConstants
import com.dn.drivenow.appkit.model.AppEnvironment
import org.apache.commons.lang3.tuple.MutablePair
import java.util.Arrays

class PStackServiceConfig(
    applicationContext: Context,
    environment: AppEnvironment,
    language: String, userAgent: String, isDebuggable: Boolean
) : DnServiceConfig(applicationContext, environment, language, userAgent, isDebuggable, true) {

    override fun getBaseUrl(): String {
        return SxDnConstants.getpStackHost()
    }

    override fun getCookies(): List<MutablePair<String, String>>? {
        // Checked on each call, so a later setAppEnvironment switches the cookie on or off: STAGE
        // yields one mmrd cookie, and any other environment yields none.
        return if (environment == AppEnvironment.STAGE) {
            Arrays.asList(MutablePair("mmrd", "STAGE_COOKIE_VALUE_PLACEHOLDER"))
        } else {
            null
        }
    }

}
