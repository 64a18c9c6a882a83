/*
 * Turns deep-link events from the event bus into the events that open app sections, recording an
 * analytics label before each one is forwarded. Plain sections are forwarded directly, while
 * account-related sections go through forwardOrRedirectWithUserLogin together with the original
 * deep-link event. Support links need a selected city: without one, a city dialog may be posted,
 * and a later CitySelectedEvent finishes the link if a sticky DeepLinkToSupportEvent is still
 * held. DLCS overview links run in two passes, and UserChangedEvent replays a pending sticky
 * overview event.
 */
package com.dn.drivenow.plugincontroller.action.deeplink

import com.dn.drivenow.DnApplication
import com.dn.drivenow.event.action.ShowBonusMinutesEvent
import com.dn.drivenow.event.action.ShowLastTripsEvent
import com.dn.drivenow.event.action.ShowLegalNoticeSectionEvent
import com.dn.drivenow.event.action.ShowMonetaryVouchersEvent
import com.dn.drivenow.event.action.ShowPrivacyPolicySectionEvent
import com.dn.drivenow.event.action.ShowRecommendFriendSectionEvent
import com.dn.drivenow.event.action.ShowSearchDashboardEvent
import com.dn.drivenow.event.action.ShowSearchEvent
import com.dn.drivenow.event.action.ShowSupportSectionEvent
import com.dn.drivenow.event.action.ShowUserLoginSectionEvent
import com.dn.drivenow.event.action.deeplink.DeepLinkToBonusMinutesEvent
import com.dn.drivenow.event.action.deeplink.DeepLinkToBuyPackagesEvent
import com.dn.drivenow.event.action.deeplink.DeepLinkToDlcsOverviewEvent
import com.dn.drivenow.event.action.deeplink.DeepLinkToLastTripsEvent
import com.dn.drivenow.event.action.deeplink.DeepLinkToLegalNoticeEvent
import com.dn.drivenow.event.action.deeplink.DeepLinkToLoginEvent
import com.dn.drivenow.event.action.deeplink.DeepLinkToMonetaryCreditsEvent
import com.dn.drivenow.event.action.deeplink.DeepLinkToPackageDetailsEvent
import com.dn.drivenow.event.action.deeplink.DeepLinkToPackagesEvent
import com.dn.drivenow.event.action.deeplink.DeepLinkToPrivacyPolicyEvent
import com.dn.drivenow.event.action.deeplink.DeepLinkToRecommendFriendEvent
import com.dn.drivenow.event.action.deeplink.DeepLinkToSearchDashboardEvent
import com.dn.drivenow.event.action.deeplink.DeepLinkToSearchEvent
import com.dn.drivenow.event.action.deeplink.DeepLinkToSupportEvent
import com.dn.drivenow.event.action.dialog.ShowSelectCityDialogEvent
import com.dn.drivenow.event.sticky.CitySelectedEvent
import com.dn.drivenow.event.sticky.UserChangedEvent
import com.dn.drivenow.persistence.DnCustomerPreferences
import com.dn.drivenow.plugincontroller.action.ShowBuyPackageEvent
import com.dn.drivenow.plugincontroller.action.ShowBuyPackageOffersEvent
import com.dn.drivenow.plugincontroller.action.ShowPackageHistoryEvent
import com.dn.drivenow.util.DlcsUtils
import com.dn.drivenow.util.EventUtils
import com.draledor.common.eventbus.SxEventBus

import org.greenrobot.eventbus.Subscribe

class DeepLinkToSectionPluginController constructor(
    private val customerPreferences: DnCustomerPreferences
) : BaseDeepLinkPluginController() {

    /**
     * Called from the support handler when no city is selected; it does nothing once a default
     * city is stored, otherwise it posts the dialog and drops the pending support link.
     */
    fun showSelectCityPopUpIfnecessary() {
        if (customerPreferences.isDefaultCitySet()) {
            return
        }
        post(ShowSelectCityDialogEvent())
        removeStickyEvent(DeepLinkToSupportEvent::class.java)
    }

    @Subscribe
    fun onEvent(citySelectedEvent: CitySelectedEvent) {
        // Acts only while a sticky DeepLinkToSupportEvent is held, so a city selection with no
        // pending support link opens nothing.
        if (SxEventBus.getSticky(DeepLinkToSupportEvent::class.java) == null) {
            return
        }
        post(ShowSupportSectionEvent())
        // Removing the sticky event after posting stops a later city selection from opening the
        // support section again.
        removeStickyEvent(DeepLinkToSupportEvent::class.java)
    }

    @Subscribe
    fun onEvent(event: DeepLinkToLegalNoticeEvent) {
        trackAnalyticsEvent("LegalNotice")
        forwardToDeeplink(ShowLegalNoticeSectionEvent())
    }

    @Subscribe
    fun onEvent(event: DeepLinkToPrivacyPolicyEvent) {
        trackAnalyticsEvent("PrivacyPolicy")
        forwardToDeeplink(ShowPrivacyPolicySectionEvent())
    }

    @Subscribe
    fun onEvent(event: DeepLinkToSearchDashboardEvent) {
        trackAnalyticsEvent("SearchDashboard")
        forwardToDeeplink(ShowSearchDashboardEvent())
    }

    @Subscribe
    fun onEvent(event: DeepLinkToSearchEvent) {
        // When shouldTrack is false, only tracking is skipped; the search screen is still
        // forwarded.
        if (event.shouldTrack) {
            trackAnalyticsEvent("Search")
        }
        forwardToDeeplink(ShowSearchEvent())
    }

    @Subscribe
    fun onEvent(event: DeepLinkToRecommendFriendEvent) {
        trackAnalyticsEvent("RecommendAFriend")
        forwardOrRedirectWithUserLogin(eventToForward = ShowRecommendFriendSectionEvent(), deepLinkEvent = event)
    }

    @Subscribe
    fun onEvent(event: DeepLinkToLastTripsEvent) {
        if (event.shouldTrack) {
            // The account type is sent as a second analytics value in its toString form, as the
            // bonus, credits and package handlers also do.
            trackAnalyticsEvent("LastTrips", event.accountType.toString())
        }
        forwardOrRedirectWithUserLogin(eventToForward = ShowLastTripsEvent(event.accountType), deepLinkEvent = event)
    }

    @Subscribe
    fun onEvent(event: DeepLinkToBonusMinutesEvent) {
        trackAnalyticsEvent("BonusMinutes", event.accountType.toString())
        forwardOrRedirectWithUserLogin(eventToForward = ShowBonusMinutesEvent(event.accountType), deepLinkEvent = event)
    }

    @Subscribe
    fun onEvent(event: DeepLinkToMonetaryCreditsEvent) {
        trackAnalyticsEvent("MonetaryCredits", event.accountType.toString())
        forwardOrRedirectWithUserLogin(eventToForward = ShowMonetaryVouchersEvent(event.accountType), deepLinkEvent = event)
    }

    @Subscribe
    fun onEvent(event: DeepLinkToDlcsOverviewEvent) {
        // Second pass: the event was re-created with loggedIn = true, so the overview trigger is
        // built from the current user, and a null trigger posts nothing.
        if (event.loggedIn) {
            val dlcsOverview = DlcsUtils.createDlcsOverviewTriggerEvent(DnApplication.getUser_2())
            dlcsOverview?.let {
                post(it)
            }
        } else {
            trackAnalyticsEvent("DLCS")
            // First pass: passes the session login state and a follow-up event marked loggedIn =
            // true; when the call returns true, the original sticky event is removed so it is not
            // replayed.
            if (forwardOrRedirectWithUserLogin(
                    DnApplication.isUserLoggedInSession(), DeepLinkToDlcsOverviewEvent(loggedIn = true), event
                )
            ) removeStickyEvent(event)
        }
    }

    @Subscribe
    fun onEvent(event: UserChangedEvent) {
        // A pending sticky overview event is run through the DLCS handler when the user changes,
        // then removed so it runs only once.
        val dlOverview = getStickyEvent(DeepLinkToDlcsOverviewEvent::class.java)
        dlOverview?.let {
            onEvent(it)
            removeStickyEvent(it)
        }
    }

    @Subscribe
    fun onEvent(event: DeepLinkToSupportEvent) {
        // Without a selected city, the link stops here untracked; the sticky event survives only
        // if a default city is already stored, because the dialog path removes it.
        if (EventUtils.getSelectedCity() == null) {
            showSelectCityPopUpIfnecessary()
            return
        }
        trackAnalyticsEvent("Support")
        forwardToDeeplink(ShowSupportSectionEvent())
        // Clearing the sticky event stops CitySelectedEvent from opening the support section a
        // second time.
        removeStickyEvent(DeepLinkToSupportEvent::class.java)
    }

    @Subscribe
    fun onEvent(event: DeepLinkToLoginEvent) {
        trackAnalyticsEvent("Login")
        forwardToDeeplink(ShowUserLoginSectionEvent())
    }

    @Subscribe
    fun onEvent(event: DeepLinkToPackageDetailsEvent) {
        // Uses event.account rather than an account type, and passes the package id as
        // selectedPackageId.
        trackAnalyticsEvent("BuyPackageDetails", event.account.toString())
        forwardOrRedirectWithUserLogin(
            eventToForward = ShowBuyPackageEvent(selectedPackageId = event.packageId, account = event.account),
            deepLinkEvent = event
        )
    }

    @Subscribe
    fun onEvent(event: DeepLinkToBuyPackagesEvent) {
        trackAnalyticsEvent("BuyPackages", event.accountType.toString())
        forwardOrRedirectWithUserLogin(
            eventToForward = ShowBuyPackageOffersEvent(event.accountType), deepLinkEvent = event
        )
    }

    @Subscribe
    fun onEvent(event: DeepLinkToPackagesEvent) {
        // The analytics label follows the package history screen that is opened, not the event's
        // name.
        trackAnalyticsEvent("PackageHistory", event.accountType.toString())
        forwardOrRedirectWithUserLogin(
            eventToForward = ShowPackageHistoryEvent(event.accountType),
            deepLinkEvent = event
        )
    }

}
