/*
 * Maps navigation events to web URIs. Each handler builds a Uri with Uri.Builder and posts it in a
 * ShowUriContentEvent. The registration and 3DS links carry language and country as query
 * parameters, while the legal links put the language in the path and pick the page by fragment.
 * Only registration also posts an analytics event.
 */
package com.dn.drivenow.plugincontroller

import android.net.Uri

import com.dn.drivenow.DnApplication
import com.dn.drivenow.analytics.util.AnalyticsTemplate
import com.dn.drivenow.appkit.SxDnConstants
import com.dn.drivenow.event.AnalyticsEventTrackingEvent
import com.dn.drivenow.event.OpenShareNowLegalNoticeEvent
import com.dn.drivenow.event.OpenShareNowPrivacyPolicyEvent
import com.dn.drivenow.event.action.RegistrationStartEvent
import com.dn.drivenow.event.action.ShowUriContentEvent
import com.dn.drivenow.event.action.Start3DSFlowEvent
import com.dn.drivenow.model.ThreedsOrigin
import com.dn.drivenow.util.EventUtils
import com.dn.drivenow.util.LanguageUtils
import com.draledor.common.eventbus.plugincontroller.SxPluginController

import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.Subscribe

class UriNavigatorPluginController : SxPluginController() {

    @Subscribe
    fun onEvent(event: RegistrationStartEvent) {
        val uri = getMobileRegistrationWebsiteUri()
        post(ShowUriContentEvent(uri = uri))
        trackOpenRegistrationUrl("RedirectToBrowserOpenClick", uri)
    }

    @Subscribe
    fun onEvent(event: Start3DSFlowEvent) {
        val paymentToken = event.paymentToken
        val origin = event.origin
        val uri = threedsFlowUri(paymentToken, origin)
        post(ShowUriContentEvent(uri = uri))
    }

    @Subscribe
    fun onEvent(event: OpenShareNowPrivacyPolicyEvent) {
        val uri = getShareNowPrivacyPolicyWebsiteUri()
        post(ShowUriContentEvent(uri = uri))
    }

    @Subscribe
    fun onEvent(event: OpenShareNowLegalNoticeEvent) {
        val uri = getShareNowLegalNoticeWebsiteUri()
        post(ShowUriContentEvent(uri = uri))
    }

    private fun threedsFlowUri(paymentToken: String, origin: ThreedsOrigin): Uri {
        val uriBuilder = Uri.Builder()
        // encodedAuthority takes the host verbatim. Tenant "DE" and language "EN" become
        // country=de and language=en, and origin is sent as its toString() form.
        uriBuilder.scheme("https")
                .encodedAuthority(get3dsFlowAuthority())
                .appendPath("to")
                .appendPath("3ds")
                .appendQueryParameter("country", DnApplication.getUserTenant().lowercase(LanguageUtils.LOCALE_DEFAULT))
                .appendQueryParameter("language", LanguageUtils.getUserLanguageCode().lowercase(LanguageUtils.LOCALE_DEFAULT))
                .appendQueryParameter("paymenttoken", paymentToken)
                .appendQueryParameter("origin", origin.toString())
        return uriBuilder.build()
    }

    // Strips the "https://" scheme prefix from the web link host
    private fun get3dsFlowAuthority(): String {
        val link = SxDnConstants.getWebLinkHost()
        // The host string must be at least eight characters long, or substring throws
        // StringIndexOutOfBoundsException.
        return link.substring(8)
    }

    private fun getMobileRegistrationWebsiteUri(): Uri {
        val uriBuilder = Uri.Builder()
        // Unlike the 3DS link, the language code here is not lowercased.
        uriBuilder.scheme("https")
                .authority("www.carhire.example")
                .appendPath("appregistration")
                .appendQueryParameter("language", LanguageUtils.getUserLanguageCode())

        val country = EventUtils.getSelectedCityCountryCode()
        // A null or "" country leaves the parameter out, but a whitespace-only value is still
        // appended.
        if (StringUtils.isNotEmpty(country)) {
            uriBuilder.appendQueryParameter("country", country)
        }

        return uriBuilder.build()
    }

    private fun getShareNowLegalNoticeWebsiteUri(): Uri {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
                .authority("www.rideplatform.example")
                .appendPath("de")
                .appendPath(LanguageUtils.getUserLanguageCode())
                .appendPath("legal")
                .fragment("imprint")

        return uriBuilder.build()
    }

    private fun getShareNowPrivacyPolicyWebsiteUri(): Uri {
        val uriBuilder = Uri.Builder()
        // Same path as the legal notice, ending in #privacy instead.
        uriBuilder.scheme("https")
                .authority("www.rideplatform.example")
                .appendPath("de")
                .appendPath(LanguageUtils.getUserLanguageCode())
                .appendPath("legal")
                .fragment("privacy")

        return uriBuilder.build()
    }

    private fun trackOpenRegistrationUrl(action: String, url: Uri) {
        // The post runs through the template's execute(), which calls doExecute, with "Register",
        // the action and the URI as a string.
        object : AnalyticsTemplate() {
            override fun doExecute() {
                post(AnalyticsEventTrackingEvent("Register", action, url.toString()))
            }
        }.execute()
    }

    companion object
}
