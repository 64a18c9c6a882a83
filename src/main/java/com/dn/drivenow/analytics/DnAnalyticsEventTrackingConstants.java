package com.dn.drivenow.analytics;

import com.dn.drivenow.analytics.base.CustomDimension;

/**
 * The user properties that the app tracks. Each is a {@link CustomDimension}: its index is the Google Analytics
 * custom dimension, its name the Firebase user property.
 */
public final class DnAnalyticsEventTrackingConstants {

    public static final CustomDimension USER_PROPERTY_CITY = new CustomDimension(1, "city");
    public static final CustomDimension USER_PROPERTY_LOGGED_IN = new CustomDimension(2, "logged_in");
    public static final CustomDimension USER_PROPERTY_FILTERING = new CustomDimension(3, "filtering");
    public static final CustomDimension USER_PROPERTY_PARKING_SPACE = new CustomDimension(4, "parking_space");
    public static final CustomDimension USER_PROPERTY_ROOTED = new CustomDimension(5, "rooted");

    private DnAnalyticsEventTrackingConstants() {
    }
}
