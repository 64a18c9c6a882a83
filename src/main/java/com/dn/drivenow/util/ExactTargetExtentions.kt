/*
 * Sets up the Marketing Cloud SDK for the application, but only when it is enabled in the build
 * config and the app runs in the production environment.
 */
package com.dn.drivenow.util

import android.app.Application
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions

fun Application.setupExactTarget() {
    if (BuildConfigUtils.isExactTargetEnabled() && AppEnvironmentUtils.isProductionEnvironment()) {
        val config = MarketingCloudConfig.builder().apply {
            setApplicationId(BuildConfigUtils.getExactTargetAppId())
            setAccessToken(BuildConfigUtils.getExactTargetAccessToken())
            setSenderId("YOUR_FCM_SENDER_ID")
            setAnalyticsEnabled(true)
            setNotificationCustomizationOptions(NotificationCustomizationOptions.create(ExactTargetNotificationBuilder()))
        }.build(this)
        // Initialization finishes asynchronously; ExactTargetInitializationListener receives the
        // status and reports the outcome.
        MarketingCloudSdk.init(this, config, ExactTargetInitializationListener(this))
    }
}
