/*
 * Configuration for the NStack message service: its base URL comes from SxDnConstants, and
 * isSecured is false, so the registry keeps it out of the secured table.
 */
package com.dn.drivenow.appkit.apiclient.serviceconfig

import android.content.Context
import com.dn.drivenow.appkit.SxDnConstants
import com.dn.drivenow.appkit.model.AppEnvironment

class NStackMessageServiceConfig(
    applicationContext: Context,
    environment: AppEnvironment,
    language: String, userAgent: String, isDebuggable: Boolean
) : DnServiceConfig(applicationContext, environment, language, userAgent, isDebuggable, false) {

    override fun getBaseUrl(): String {
        return SxDnConstants.getnStackMessageHost()
    }
}
