/*
 * Turns event-bus events into analytics calls on an AnalyticsProvider. Each subscriber runs on a
 * background thread and maps one event type to a tracked view, a tracked event (category, action,
 * label, optional value) or a user property. Views and events go through trackView and trackEvent,
 * which catch any exception and pass it to processTrackingException, so a failed tracking call
 * does not escape the subscriber. The enable/disable event both stores the flag in device
 * preferences and switches the provider. Several section-navigation events share a helper that
 * picks the category from whether they came from the trip overview and uses the selected city id
 * as the label.
 */
package com.dn.drivenow.plugincontroller

import android.util.Log

import com.crashlytics.android.Crashlytics
import com.dn.drivenow.DnApplication
import com.dn.drivenow.analytics.DnAnalyticsEventTrackingConstants
import com.dn.drivenow.analytics.provider.AnalyticsProvider
import com.dn.drivenow.appkit.model.SxDnPartnerPackage
import com.dn.drivenow.appkit.model.crm.user.isRecommendWithBonusMinutes
import com.dn.drivenow.event.AnalyticsEnabledChangedEvent
import com.dn.drivenow.event.AnalyticsEventTrackingEvent
import com.dn.drivenow.event.AnalyticsUserPropertyChangedEvent
import com.dn.drivenow.event.AnalyticsViewTrackingEvent
import com.dn.drivenow.event.action.ShowCarFuelingTutorialSubSectionEvent
import com.dn.drivenow.event.action.ShowDestinationSectionEvent
import com.dn.drivenow.event.action.ShowHourlyPackagesSectionEvent
import com.dn.drivenow.event.action.ShowInsuranceSectionEvent
import com.dn.drivenow.event.action.ShowLegalNoticeSectionEvent
import com.dn.drivenow.event.action.ShowPartnerPackageDetailsSectionEvent
import com.dn.drivenow.event.action.ShowPartnerPackagesSectionEvent
import com.dn.drivenow.event.action.ShowPrivacyPolicySectionEvent
import com.dn.drivenow.event.action.ShowRecommendFriendSectionEvent
import com.dn.drivenow.event.action.ShowSupportSectionEvent
import com.dn.drivenow.event.sticky.CarFilterReadyEvent
import com.dn.drivenow.event.sticky.CitySelectedEvent
import com.dn.drivenow.event.sticky.UserChangedEvent
import com.dn.drivenow.persistence.DnDevicePreferences
import com.dn.drivenow.plugin.base.ViewTrackingFragment
import com.dn.drivenow.plugincontroller.action.dialog.ShowAccountTypeSwitchEvent
import com.dn.drivenow.util.BuildConfigUtils
import com.dn.drivenow.util.EventUtils
import com.dn.drivenow.util.LanguageUtils
import com.draledor.common.eventbus.event.ActivityLifeCycleEvent
import com.draledor.common.eventbus.event.AttachFragmentEvent
import com.draledor.common.eventbus.plugincontroller.SxPluginController

import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.exception.ExceptionUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// Routing class with trackable event mapping
class AnalyticsEventTrackingPluginController constructor(
        @JvmField val analyticsProvider: AnalyticsProvider,
        @JvmField val devicePreferences: DnDevicePreferences) : SxPluginController() {

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(eventObject: AnalyticsEnabledChangedEvent) {
        // The flag is stored in device preferences as well as set on the provider.
        devicePreferences.setAnalyticsEnabled(eventObject.isEnabled)
        analyticsProvider.isActivated = eventObject.isEnabled
    }

    fun processTrackingException(e: Exception) {
        // Uses Crashlytics when enabled for the build; otherwise the full stack trace goes to the
        // error log.
        if (BuildConfigUtils.isCrashlyticsEnabled()) Crashlytics.logException(e) else Log.e("AnalyticsTrackingError", ExceptionUtils.getStackTrace(e))
    }

    fun trackEvent(category: String?, action: String?, label: String?, value: Long? = null) {
        try {
            analyticsProvider.trackEvent(category, action, label, value)
        } catch (ase: Exception) {
            processTrackingException(ase)
        }

    }

    /**
     * The label is the selected city id as text, or null when no city is selected. For example,
     * city id 7 gives the label "7".
     */
    fun trackEventWithCityIdAsLabel(category: String?, action: String?,
                                    value: Long? = null) {
        val cityId = EventUtils.getSelectedCityId()
        trackEvent(category, action, if (cityId != null) cityId.toString() else null, value)
    }

    fun trackPartnerPackageSelected(partnerPackage: SxDnPartnerPackage) {
        trackEvent("ConfigureTrip", "PartnerPackageSelect", partnerPackage.id)
    }

    fun trackPlanTripSelectEventWithCityIdAsLabel(isFromOverview: Boolean, action: String?) {
        // For example, isFromOverview true with "InsuranceSelect" tracks category
        // "ConfigureTripOverview", action "InsuranceSelect", the city id as label and a null
        // value.
        trackEventWithCityIdAsLabel(getPlanTripAnalyticsCategory(isFromOverview), action, null)
    }

    fun trackView(viewName: String?) {
        try {
            analyticsProvider.trackView(viewName)
        } catch (ase: Exception) {
            processTrackingException(ase)
        }

    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(eventObject: ActivityLifeCycleEvent) {
        // Only the first lifecycle flag that is set is handled. A stop event also asks the
        // provider to dispatch its remaining trackings after tracking "/app_stop".
        if (eventObject.isOnCreate) {
            trackView("/app_create")
        } else if (eventObject.isOnStart) {
            trackView("/app_start")
        } else if (eventObject.isOnStop) {
            trackView("/app_stop")
            analyticsProvider.dispatchRemainingTrackings()
        } else if (eventObject.isOnDestroy) {
            trackView("/app_destroy")
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(eventObject: AttachFragmentEvent) {
        try {
            // If the fragment is not a ViewTrackingFragment, the cast throws. The catch below
            // turns that into a debug log naming the fragment's tag, or "UNKNOWN" if the fragment
            // is null.
            val trackViewName = (eventObject.fragment as ViewTrackingFragment).viewTrackingName
            // A null or empty view name counts as "do not track", so no view is sent.
            if (StringUtils.isEmpty(trackViewName)) {
                return
            }
            trackView(trackViewName)
        } catch (e: Exception) {
            Log.d(TAG, "Fragment does not support Analytics ViewTracking: ${if (eventObject.fragment == null) "UNKNOWN" else eventObject.fragment!!.tag}")
        }

    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(eventObject: AnalyticsEventTrackingEvent) {
        trackEvent(eventObject.category, eventObject.action, eventObject.label, eventObject.value)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(eventObject: AnalyticsViewTrackingEvent) {
        trackView(eventObject.viewName)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(eventObject: AnalyticsUserPropertyChangedEvent) {
        analyticsProvider.setUserProperty(eventObject.customDimension, eventObject.value)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(eventObject: CitySelectedEvent) {
        // A null city is skipped, so the city property is only set when a city exists.
        if (eventObject.city == null) {
            return
        }
        analyticsProvider.setUserProperty(DnAnalyticsEventTrackingConstants.USER_PROPERTY_CITY, eventObject.city?.identifier.toString())
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(eventObject: UserChangedEvent) {
        // The property becomes "true" when a user is present and "false" after logout.
        analyticsProvider.setUserProperty(DnAnalyticsEventTrackingConstants.USER_PROPERTY_LOGGED_IN, (eventObject.user != null).toString())
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(eventObject: CarFilterReadyEvent) {
        // Reports whether the car filter is active, as "true" or "false".
        val filtered = eventObject.carFilter.isActive
        analyticsProvider.setUserProperty(DnAnalyticsEventTrackingConstants.USER_PROPERTY_FILTERING, filtered.toString())
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(eventObject: ShowHourlyPackagesSectionEvent) {
        trackPlanTripSelectEventWithCityIdAsLabel(eventObject.isFromOverview, "HourlyPackagesSelect")
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(eventObject: ShowPartnerPackagesSectionEvent) {
        trackPlanTripSelectEventWithCityIdAsLabel(eventObject.isFromOverview, "PartnerPackagesSelect")
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(eventObject: ShowPartnerPackageDetailsSectionEvent) {
        // The partner package is asserted non-null here. Its id becomes the label under category
        // "ConfigureTrip".
        trackPartnerPackageSelected(eventObject.partnerPackage!!)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(eventObject: ShowInsuranceSectionEvent) {
        trackPlanTripSelectEventWithCityIdAsLabel(eventObject.isFromOverview, "InsuranceSelect")
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(eventObject: ShowDestinationSectionEvent) {
        trackPlanTripSelectEventWithCityIdAsLabel(eventObject.isFromOverview, "DestinationSelect")
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(eventObject: ShowAccountTypeSwitchEvent) {
        trackPlanTripSelectEventWithCityIdAsLabel(eventObject.isFromOverview, "ProfileSelect")
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(eventObject: ShowLegalNoticeSectionEvent) {
        trackEventWithCityIdAsLabel("Menu", "LegalNoticeClick", null)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(eventObject: ShowPrivacyPolicySectionEvent) {
        trackEventWithCityIdAsLabel("Menu", "PrivacyPolicyClick", null)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(eventObject: ShowSupportSectionEvent) {
        trackEventWithCityIdAsLabel("Menu", "SupportClick", null)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(eventObject: ShowRecommendFriendSectionEvent) {
        // The action name depends on the current user's bonus-minutes recommendation flag.
        val userRecommendedFriendActionLabel: String = if (DnApplication.getUser_2().isRecommendWithBonusMinutes()) {
            "RecommendAFriendClick"
        } else {
            "RecommendAFriendWithMonetaryCreditsClick"
        }
        trackEventWithCityIdAsLabel("Menu", userRecommendedFriendActionLabel, null)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(eventObject: ShowCarFuelingTutorialSubSectionEvent) {
        // The label is the lower-cased section type (default locale), a dash, then the subsection
        // identifier. For example, a section type printing as "FUEL" with identifier "3" gives
        // "fuel-3".
        trackEvent("FuelingTutorial", "ItemClick",
                "${eventObject.sectionType!!.toString().toLowerCase(LanguageUtils.LOCALE_DEFAULT)}-${eventObject.subSection.identifier}", null)
    }

    companion object {

        @JvmField
        val TAG: String = AnalyticsEventTrackingPluginController::class.java.simpleName

        /**
         * Shared by all plan-trip handlers, so every section-select event from the overview lands
         * under one category and all others under "ConfigureTrip".
         */
        fun getPlanTripAnalyticsCategory(isFromTripConfigurationOverview: Boolean): String {
            return if (isFromTripConfigurationOverview) "ConfigureTripOverview" else "ConfigureTrip"
        }
    }
}
