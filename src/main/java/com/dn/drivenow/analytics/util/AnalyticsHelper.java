package com.dn.drivenow.analytics.util;

import com.dn.drivenow.analytics.base.CustomDimension;
import com.dn.drivenow.event.AnalyticsEventTrackingEvent;
import com.dn.drivenow.event.AnalyticsUserPropertyChangedEvent;
import com.dn.drivenow.util.EventUtils;
import com.draledor.common.eventbus.SxEventBus;

/**
 * Posts analytics events and user properties on the bus; the analytics plugin controllers hand them on to each
 * analytics provider.
 */
public final class AnalyticsHelper {

    private AnalyticsHelper() {
    }

    public static void trackSimpleAnalyticsEvent(String category, String action) {
        trackSimpleAnalyticsEvent(category, action, null, null);
    }

    public static void trackSimpleAnalyticsEvent(String category, String action, String label) {
        trackSimpleAnalyticsEvent(category, action, label, null);
    }

    public static void trackSimpleAnalyticsEvent(String category, String action, String label, Long value) {
        if (category == null || action == null) {
            return;
        }
        SxEventBus.postEvent(new AnalyticsEventTrackingEvent(category, action, label, value));
    }

    /** Tracks an event labelled with the selected city's id. */
    public static void trackSimpleAnalyticsEventWithCityIdAsLabel(String category, String action) {
        trackSimpleAnalyticsEventWithCityIdAsLabel(category, action, (Long) null);
    }

    public static void trackSimpleAnalyticsEventWithCityIdAsLabel(String category, String action, Long value) {
        trackSimpleAnalyticsEvent(category, action, getSelectedCityIdLabel(), value);
    }

    /** Tracks an event labelled with the selected city's id, whose value says whether something is on (1) or off (0). */
    public static void trackSimpleAnalyticsEventWithCityIdAsLabel(String category, String action, boolean isOn) {
        trackSimpleAnalyticsEventWithCityIdAsLabel(category, action, isOn ? 1L : 0L);
    }

    /** Tracks an event labelled with the selected city's country code. */
    public static void trackSimpleAnalyticsEventWithCountryCodeAsLabel(String category, String action) {
        trackSimpleAnalyticsEvent(category, action, getSelectedCityCountryCodeLabel(), null);
    }

    public static void setUserProperty(CustomDimension customDimension, String value) {
        if (customDimension == null) {
            return;
        }
        SxEventBus.postEvent(new AnalyticsUserPropertyChangedEvent(customDimension, value));
    }

    private static String getSelectedCityIdLabel() {
        Long cityId = EventUtils.getSelectedCityId();
        return cityId == null ? null : String.valueOf(cityId);
    }

    private static String getSelectedCityCountryCodeLabel() {
        return EventUtils.getSelectedCityCountryCode();
    }
}
