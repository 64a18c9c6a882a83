/*
 * Gathers device facts for the backend: the current time zone offset, a client-info record that
 * mixes fixed browser-style values with the real screen size and language, and the payment return
 * URL built on the web origin.
 */
package com.dn.drivenow.util

import android.content.Context
import android.content.Intent
import com.dn.drivenow.appkit.SxDnConstants.getWebOrigin
import com.dn.drivenow.appkit.model.SxDnClientInfo
import com.dn.drivenow.base.DnResources
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DeviceUtils {
    val deviceType = "android"
    /**
     * Uses the offset at the current instant, so daylight saving is included; UTC+2 gives
     * 7,200,000 ms and so 120 minutes.
     */
    fun getTimeZoneOffsetInMinutes() = TimeUnit.MILLISECONDS.toMinutes(TimeZone.getDefault().getOffset(System.currentTimeMillis()).toLong())

    fun getDeviceClientInfo(resources: DnResources): SxDnClientInfo {
        // Falls back to "Chrome" when the http.agent system property is unset.
        val userAgent = System.getProperty("http.agent") ?: "Chrome"
        val language = LanguageUtils.getUserLanguageCode()
        val screenWidth = resources.screenWidthInPixels
        val screenHeight = resources.screenHeightInPixels
        val timezoneOffset = getTimeZoneOffsetInMinutes()

        val webLocationOrigin = getWebOrigin()
        val returnUrl = getReturnUrl()
        val isChallengeWindowSize05 = true
        return SxDnClientInfo(
                "web",
                userAgent,
                "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8",
                language,
                24,
                screenWidth,
                screenHeight,
                timezoneOffset,
                isChallengeWindowSize05,
                webLocationOrigin,
                returnUrl)
    }

    /**
     * The %transaction_token% marker is left as literal text; nothing here replaces it.
     */
    fun getReturnUrl() = getWebOrigin() + "/sca-api/payment/3ds/redirect-shopper/%transaction_token%"

    fun isIntentAvailable(context: Context, action: String) = PackageUtils.isPackageHandlingIntentAvailable(context, Intent(action))
}
