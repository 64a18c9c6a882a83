/*
 * Turns an incoming Android Intent into event-bus posts that drive navigation. handleIntent first
 * checks the intent action against the two app shortcut actions, and only when neither matches
 * does it treat the intent data as a VIEW deep link. In a deep link, the first path segment picks
 * the destination, the last segment (when there is more than one) is passed along as an id, and
 * query parameters supply the account type, coordinates and flags. The "3ds" segment is handed to
 * handle3DSPath, which also records an analytics event. The injected customerPreferences is the
 * only state, and it supplies the fallback account.
 */
package com.dn.drivenow.util;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.event.CarByIdRequestDoRunEvent;
import com.dn.drivenow.event.Handle3DSBuyPackageEvent;
import com.dn.drivenow.event.Handle3DSReservationOptionsUpdateAccountEvent;
import com.dn.drivenow.event.Handle3DSReserveACarEvent;
import com.dn.drivenow.event.HandleAuthorizationDeeplinkEvent;
import com.dn.drivenow.event.ShortcutReportUsedEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToBonusMinutesEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToBuyPackagesEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToCarEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToCarInfo;
import com.dn.drivenow.event.action.deeplink.DeepLinkToCarRadarEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToDlcsOverviewEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToFavoriteEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToFilterDashboardEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToLastTripsEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToLegalNoticeEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToLoginEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToMonetaryCreditsEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToPackageDetailsEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToPackagesEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToParkingSpaceEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToPrivacyPolicyEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToRecommendFriendEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToSearchDashboardEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToSearchEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToSupportEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.model.AppShortcutType;
import com.dn.drivenow.persistence.DnCustomerPreferences;
import com.draledor.common.eventbus.SxEventBus;

import java.util.List;

import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.StringUtils;

public class DnIntentMapper {

    /**
     * Source of the selected or default account, used when a deep link carries no usable "account"
     * parameter and by the last-trips shortcut.
     */
    public DnCustomerPreferences customerPreferences;

    public DnIntentMapper(DnCustomerPreferences customerPreferences) {
        this.customerPreferences = customerPreferences;
    }

    /**
     * Uppercases the "account" parameter with the default locale so it matches enum constant names
     * case-insensitively; for example, "business" becomes BUSINESS and is kept. Any other valid
     * constant is mapped by getValidatedOrDefaultAccountType. A blank or unknown name falls back
     * to the preferences account. The isValidEnum check stops valueOf from throwing
     * IllegalArgumentException.
     */
    public final SxDnAccountType getDeepLinkAccountType(Uri deepLinkUri) {
        String accountTypeQueryParameter = deepLinkUri.getQueryParameter("account");

        if (!StringUtils.isBlank(accountTypeQueryParameter) && EnumUtils.isValidEnum(SxDnAccountType.class, accountTypeQueryParameter.toUpperCase(LanguageUtils.LOCALE_DEFAULT))) {
            SxDnAccountType deepLinkAccountType = SxDnAccountType.valueOf(accountTypeQueryParameter.toUpperCase(LanguageUtils.LOCALE_DEFAULT));
            return getValidatedOrDefaultAccountType(deepLinkAccountType);
        } else {
            return UserAccountExtensionsKt.getSelectedOrDefaultAccount(customerPreferences);
        }
    }

    /**
     * Both "lat" and "long" must be present, or the result is null. Each is parsed as a Float, so
     * a value such as "abc" raises NumberFormatException. That exception, or anything else thrown
     * here, is swallowed and null is returned, so callers must accept a missing location.
     */
    public final Location getDeepLinkLocation(Uri deepLinkUri) {
        String paramLatitude = deepLinkUri.getQueryParameter("lat");
        String paramLongitude = deepLinkUri.getQueryParameter("long");

        if (paramLatitude != null && paramLongitude != null) {
            try {
                return LocationFactory.from(Float.valueOf(paramLatitude), Float.valueOf(paramLongitude));
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public final SxDnAccountType getValidatedOrDefaultAccountType(SxDnAccountType accountType) {
        // Anything other than a business account falls back to the private account.
        return accountType != SxDnAccountType.BUSINESS ? SxDnAccountType.PRIVATE : accountType;
    }

    /**
     * The flow counts as successful only when "success" equals "true" ignoring case; a missing
     * parameter counts as failure. Without an origin, nothing is tracked or posted. An
     * unrecognised origin is still tracked but posts no event.
     */
    public final void handle3DSPath(Uri deepLinkUri) {
        String origin = deepLinkUri.getQueryParameter("origin");
        boolean threeDSflowSuccess = String.valueOf(true).equalsIgnoreCase(deepLinkUri.getQueryParameter("success"));

        if (origin == null) return;

        AnalyticsHelper.trackSimpleAnalyticsEvent("SCA", threeDSflowSuccess ? "FlowSucceeded" : "FlowFailed",
                origin);

        switch (origin) {
            case "createreservation":
                SxEventBus.postEvent(new Handle3DSReserveACarEvent(threeDSflowSuccess));
                break;
            case "switchbillingaccount":
                SxEventBus.postEvent(new Handle3DSReservationOptionsUpdateAccountEvent(threeDSflowSuccess));
                break;
            case "buypackageoffer":
                SxEventBus.postEvent(new Handle3DSBuyPackageEvent(threeDSflowSuccess));
                break;
        }
    }

    /**
     * Does nothing unless the URI is non-null, has at least one path segment and arrives with
     * ACTION_VIEW. For /cars/123 the id is "123" and for /cars it is null. For deeper paths such
     * as /a/b/c the last segment "c" is used, not the second one. The account type is resolved up
     * front for every link, even for destinations that ignore it.
     */
    public final void handleDeeplinkIfNecessary(Uri deepLinkUri, String intentAction) {

        if (deepLinkUri == null || deepLinkUri.getPathSegments().isEmpty() || !Intent.ACTION_VIEW.equals(intentAction)) {
            return;
        }

        List<String> segmentedPath = deepLinkUri.getPathSegments();
        String secondarySegment = segmentedPath.size() > 1 ? deepLinkUri.getLastPathSegment() : null;
        SxDnAccountType deepLinkAccountType = getDeepLinkAccountType(deepLinkUri);

        // Lowercasing the first segment makes the destination match case-insensitive; any segment
        // not listed is ignored.
        switch (segmentedPath.get(0).toLowerCase(LanguageUtils.LOCALE_DEFAULT)) {
            case "cars":
                // Car deep links are ignored while a reservation is active
                if (ReservationUtils.activeReservationExists()) {
                    break;
                }
                Location currentLocation = getDeepLinkLocation(deepLinkUri);
                String parkingSpaceId = DeepLinkExtensionsKt.getStringParameterFromUri(deepLinkUri, "parkingSpaceId");
                boolean reserve = DeepLinkExtensionsKt.getBooleanParameterFromUri(deepLinkUri, "reserve");
                // A non-blank parkingSpaceId goes straight out as a sticky car event. Otherwise
                // the car is first requested by id through startDeeplinkToCarFlow.
                if ((parkingSpaceId != null) && !StringUtils.isBlank(parkingSpaceId)) {
                    SxEventBus.postStickyEvent(new DeepLinkToCarEvent(secondarySegment, currentLocation, parkingSpaceId, reserve));
                } else {
                    startDeeplinkToCarFlow(secondarySegment, new DeepLinkToCarInfo(secondarySegment, currentLocation, reserve));
                }
                break;
            case "parkingspaces":
                SxEventBus.postStickyEvent(new DeepLinkToParkingSpaceEvent(secondarySegment, getDeepLinkLocation(deepLinkUri)));
                break;
            case "favorites":
                SxEventBus.postStickyEvent(new DeepLinkToFavoriteEvent(getDeepLinkLocation(deepLinkUri), secondarySegment));
                break;
            case "bonusminutes":
                SxEventBus.postEvent(new DeepLinkToBonusMinutesEvent(deepLinkAccountType));
                break;
            case "dlcsoverview":
                SxEventBus.postStickyEvent(new DeepLinkToDlcsOverviewEvent());
                break;
            case "support":
                SxEventBus.postStickyEvent(new DeepLinkToSupportEvent());
                break;
            case "legalnotice":
                SxEventBus.postEvent(new DeepLinkToLegalNoticeEvent());
                break;
            case "privacypolicy":
                SxEventBus.postEvent(new DeepLinkToPrivacyPolicyEvent());
                break;
            case "buypackages":  // a given package opens its details, otherwise the package list
                // isBlank also covers the null id produced by a single-segment path, so
                // /buypackages opens the list.
                if (StringUtils.isBlank(secondarySegment)) {
                    SxEventBus.postEvent(new DeepLinkToBuyPackagesEvent(deepLinkAccountType));
                } else {
                    SxEventBus.postEvent(new DeepLinkToPackageDetailsEvent(secondarySegment, deepLinkAccountType));
                }
                break;
            case "packages":
                SxEventBus.postEvent(new DeepLinkToPackagesEvent(deepLinkAccountType));
                break;
            case "login":
                SxEventBus.postEvent(new DeepLinkToLoginEvent());
                break;
            case "searchdashboard":
                SxEventBus.postEvent(new DeepLinkToSearchDashboardEvent());
                break;
            case "filter":
                SxEventBus.postStickyEvent(new DeepLinkToFilterDashboardEvent());
                break;
            case "lasttrips":
                SxEventBus.postEvent(new DeepLinkToLastTripsEvent(deepLinkAccountType, true));
                break;
            case "search":
                SxEventBus.postEvent(new DeepLinkToSearchEvent());
                break;
            case "carradar":
                // Uri.getBooleanQueryParameter yields false when "delete" is absent or equals
                // "false" or "0" ignoring case, and true for any other value.
                SxEventBus.postStickyEvent(new DeepLinkToCarRadarEvent(deepLinkUri.getBooleanQueryParameter("delete", false)));
                break;
            case "3ds":
                handle3DSPath(deepLinkUri);
                break;
            case "authorization":
                // A missing or blank auth value posts nothing.
                String auth = DeepLinkExtensionsKt.getStringParameterFromUri(deepLinkUri, "auth");
                if (!StringUtils.isBlank(auth)) {
                    SxEventBus.postEvent(new HandleAuthorizationDeeplinkEvent(auth));
                }
                break;
            case "monetarycredits":
                SxEventBus.postEvent(new DeepLinkToMonetaryCreditsEvent(deepLinkAccountType));
                break;
            case "recommendfriend":
                SxEventBus.postEvent(new DeepLinkToRecommendFriendEvent());
        }
    }

    /**
     * Shortcuts take precedence: an intent whose action matches a shortcut never reaches deep-link
     * handling, even if it carries data.
     */
    public void handleIntent(Intent intent) {
        Uri deepLinkUri = intent.getData();
        String intentAction = intent.getAction();

        if (handleShortcutIfNecessary(intentAction)) {
            return;
        }

        handleDeeplinkIfNecessary(deepLinkUri, intentAction);
    }

    /**
     * Compares the action with each shortcut's intent action. A null action matches neither
     * because equals(null) is false. On a match it tracks analytics, reports the shortcut as used,
     * posts the navigation event and returns true so the caller stops.
     */
    public final boolean handleShortcutIfNecessary(final String intentAction) {

        if (AppShortcutType.LAST_TRIPS.getIntentAction().equals(intentAction)) {
            AnalyticsHelper.trackSimpleAnalyticsEvent("Shortcut", "LastTrips");
            SxEventBus.postEvent(new ShortcutReportUsedEvent(AppShortcutType.LAST_TRIPS.getId()));
            // Passes false where the "lasttrips" deep link passes true.
            SxEventBus.postEvent(new DeepLinkToLastTripsEvent(UserAccountExtensionsKt.getSelectedOrDefaultAccount(customerPreferences), false));
            return true;
        } else if (AppShortcutType.SEARCH.getIntentAction().equals(intentAction)) {
            AnalyticsHelper.trackSimpleAnalyticsEvent("Shortcut", "Search");
            SxEventBus.postEvent(new ShortcutReportUsedEvent(AppShortcutType.SEARCH.getId()));
            SxEventBus.postEvent(new DeepLinkToSearchEvent(false));
            return true;
        }
        return false;
    }

    /**
     * carId can be null when the link is just /cars; the car lookup and its follow-up navigation
     * run from the posted request event.
     */
    public final void startDeeplinkToCarFlow(String carId, DeepLinkToCarInfo deepLinkToCarInfo) {
        SxEventBus.postEvent(new CarByIdRequestDoRunEvent(carId, deepLinkToCarInfo));
    }
}
