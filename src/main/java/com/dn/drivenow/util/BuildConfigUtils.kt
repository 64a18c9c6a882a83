package com.dn.drivenow.util

import com.dn.drivenow.BuildConfig

/**
 * Answers questions about the build the app was made with: its type (debug, alpha, beta, release), its version,
 * the services that are switched on for it and the keys of the web APIs it uses.
 */
object BuildConfigUtils {
    private const val BUILD_TYPE_DEBUG = "debug"
    private const val BUILD_TYPE_ALPHA = "alpha"
    private const val BUILD_TYPE_BETA = "beta"
    private const val BUILD_TYPE_RELEASE = "release"

    private const val GOOGLE_PLACES_WEB_API_KEY = "YOUR_GOOGLE_PLACES_WEB_API_KEY"
    private const val GOOGLE_GEOCODING_WEB_API_KEY = "YOUR_GOOGLE_GEOCODING_WEB_API_KEY"
    private const val GOOGLE_DIRECTIONS_API_KEY = "YOUR_GOOGLE_DIRECTIONS_API_KEY"
    private const val EXACT_TARGET_APP_ID = "YOUR_EXACT_TARGET_APP_ID"
    private const val EXACT_TARGET_ACCESS_TOKEN = "YOUR_EXACT_TARGET_ACCESS_TOKEN"

    @JvmStatic
    val isDebugBuild: Boolean
        get() = BUILD_TYPE_DEBUG.equals(BuildConfig.BUILD_TYPE, ignoreCase = true)

    @JvmStatic
    val isAlphaBuild: Boolean
        get() = BUILD_TYPE_ALPHA.equals(BuildConfig.BUILD_TYPE, ignoreCase = true)

    @JvmStatic
    val isBetaBuild: Boolean
        get() = BUILD_TYPE_BETA.equals(BuildConfig.BUILD_TYPE, ignoreCase = true)

    @JvmStatic
    val isReleaseBuild: Boolean
        get() = BUILD_TYPE_RELEASE.equals(BuildConfig.BUILD_TYPE, ignoreCase = true)

    @JvmStatic
    val versionName: String
        get() = BuildConfig.VERSION_NAME

    /** Tracking (Adjust, Firebase and Google Analytics) runs in every build but the developers' debug builds. */
    @JvmStatic
    fun isAnalyticsEnabled(): Boolean = !isDebugBuild

    /** Crash reports are sent from every build but the developers' debug builds. */
    @JvmStatic
    fun isCrashlyticsEnabled(): Boolean = !isDebugBuild

    /** Marketing push messages (Salesforce Marketing Cloud) only go to the builds that customers and beta testers use. */
    @JvmStatic
    fun isExactTargetEnabled(): Boolean = isReleaseBuild || isBetaBuild

    @JvmStatic
    fun getExactTargetAppId(): String = EXACT_TARGET_APP_ID

    @JvmStatic
    fun getExactTargetAccessToken(): String = EXACT_TARGET_ACCESS_TOKEN

    @JvmStatic
    fun getGooglePlacesWebApiKey(): String = GOOGLE_PLACES_WEB_API_KEY

    @JvmStatic
    fun getGoogleGeocodingWebApiKey(): String = GOOGLE_GEOCODING_WEB_API_KEY

    @JvmStatic
    fun getGoogleDirectionsApiKey(): String = GOOGLE_DIRECTIONS_API_KEY
}
