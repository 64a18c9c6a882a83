/*
 * Reacts to the end of Marketing Cloud SDK startup by recording the outcome as analytics events.
 * It posts ExactTargetSetupCompletedEvent on the event bus whenever the SDK is usable, whether
 * fully or with degraded functionality.
 */
package com.dn.drivenow.util

import android.content.Context
import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.event.ExactTargetSetupCompletedEvent
import com.google.android.gms.common.GoogleApiAvailability
import com.salesforce.marketingcloud.InitializationStatus
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.draledor.common.eventbus.SxEventBus

class ExactTargetInitializationListener(private val context: Context) : MarketingCloudSdk.InitializationListener {
    override fun complete(status: InitializationStatus) {
        if (status.isUsable()) {
            if (!isSdkPartiallyFunctional(status)) {
                SxEventBus.postEvent(ExactTargetSetupCompletedEvent())
                AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("ExactTarget", "SdkInitSuccess")
            } else {
                AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("ExactTarget", "SdkInitWithError")
                // when stops at the first match, so if both a location error and a messaging
                // permission error are present, only the location one is tracked and handled.
                when {
                    status.locationsError() -> {
                        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("ExactTarget", "SdkInitRecoverableLocationError")
                        // Asks Play Services to show its own error notification for the status
                        // code the SDK reports.
                        GoogleApiAvailability.getInstance().showErrorNotification(context, status.playServicesStatus())
                    }
                    status.messagingPermissionError() -> {
                        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("ExactTarget", "SdkInitLocationPermissionRevoked")
                    }
                }

                SxEventBus.postEvent(ExactTargetSetupCompletedEvent())
            }
        } else {
            // An unusable SDK posts no completion event, so code waiting for that event is not
            // told.
            AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("ExactTarget", "SdkInitFailure")
        }
    }

    fun isSdkPartiallyFunctional(status: InitializationStatus) =
        status.status() == InitializationStatus.Status.COMPLETED_WITH_DEGRADED_FUNCTIONALITY
}
