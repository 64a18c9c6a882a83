package com.dn.drivenow.persistence;

import android.content.Context;

import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.appkit.model.SxDnLocation;
import com.dn.drivenow.util.UserAccountExtensionsKt;
import com.google.gson.reflect.TypeToken;

import org.apache.commons.lang3.StringUtils;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

/**
 * The customer's settings: what belongs to the logged in user (auth token, customer pin, selected account,
 * default city ...). Logging out clears them ({@link #clearUser()}).
 */
public class DnCustomerPreferences extends DnPreferences {

    public static final String PREFERENCES_NAME = "com.dn.drivenow.customer_preferences";

    public static final long NO_CITY_IDENTIFIER = -1L;

    private static final String KEY_USER_AUTH_TOKEN = "user_auth_token";
    private static final String KEY_SECURITY_SESSION_ID = "security_session_id";
    private static final String KEY_HAS_BUSINESS_ACCOUNT = "has_business_account";
    private static final String KEY_HAS_BUSINESS_BILLING_PROFILE = "has_business_billing_profile";
    private static final String KEY_CUSTOMER_PIN = "customer_pin";
    private static final String KEY_GEOFENCE_ID = "geofence_id";
    private static final String KEY_OCVA_SHOWN = "ocva_shown";
    private static final String KEY_SELECTED_ACCOUNT = "selected_account";
    private static final String KEY_DEFAULT_CITY_IDENTIFIER = "default_city_identifier";
    private static final String KEY_DEFAULT_CITY_LATITUDE = "default_city_latitude";
    private static final String KEY_DEFAULT_CITY_LONGITUDE = "default_city_longitude";
    private static final String KEY_DEFAULT_COUNTRY_ISO = "default_country_iso";
    private static final String KEY_MARKETING_MESSAGES = "marketing_messages";
    private static final String KEY_EXACT_TARGET_CONTACT_KEY = "exact_target_contact_key";
    private static final String KEY_LAST_TRIPS_SECTION_OPENED_COUNT = "last_trips_section_opened_count";
    private static final String KEY_LAST_TRIPS_APP_SHORTCUT_SUGGESTED = "last_trips_app_shortcut_suggested";

    private static final Type STRING_SET_TYPE = new TypeToken<HashSet<String>>() {
    }.getType();

    private static DnCustomerPreferences instance;

    private DnCustomerPreferences(Context context) {
        super(context, PREFERENCES_NAME);
    }

    public static synchronized DnCustomerPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new DnCustomerPreferences(context);
        }
        return instance;
    }

    // --- user session

    public String getUserAuthToken() {
        return preferences.getString(KEY_USER_AUTH_TOKEN, null);
    }

    public void setUserAuthToken(String userAuthToken) {
        putString(KEY_USER_AUTH_TOKEN, userAuthToken);
    }

    public boolean isUserLoggedIn() {
        return !StringUtils.isBlank(getUserAuthToken());
    }

    public void setSecuritySessionId(String securitySessionId) {
        putString(KEY_SECURITY_SESSION_ID, securitySessionId);
    }

    public boolean hasBusinessAccount() {
        return preferences.getBoolean(KEY_HAS_BUSINESS_ACCOUNT, false);
    }

    public boolean getHasBusinessAccount() {
        return hasBusinessAccount();
    }

    public void setHasBusinessAccount(boolean hasBusinessAccount) {
        preferences.edit().putBoolean(KEY_HAS_BUSINESS_ACCOUNT, hasBusinessAccount).apply();
    }

    public boolean hasBusinessBillingProfile() {
        return preferences.getBoolean(KEY_HAS_BUSINESS_BILLING_PROFILE, false);
    }

    public boolean getHasBusinessBillingProfile() {
        return hasBusinessBillingProfile();
    }

    public void setHasBusinessBillingProfile(boolean hasBusinessBillingProfile) {
        preferences.edit().putBoolean(KEY_HAS_BUSINESS_BILLING_PROFILE, hasBusinessBillingProfile).apply();
    }

    /** Removes everything that belongs to the logged in user; the default city stays. */
    public void clearUser() {
        preferences.edit()
                .remove(KEY_USER_AUTH_TOKEN)
                .remove(KEY_SECURITY_SESSION_ID)
                .remove(KEY_HAS_BUSINESS_ACCOUNT)
                .remove(KEY_HAS_BUSINESS_BILLING_PROFILE)
                .remove(KEY_CUSTOMER_PIN)
                .remove(KEY_SELECTED_ACCOUNT)
                .remove(KEY_GEOFENCE_ID)
                .remove(KEY_OCVA_SHOWN)
                .remove(KEY_LAST_TRIPS_SECTION_OPENED_COUNT)
                .remove(KEY_LAST_TRIPS_APP_SHORTCUT_SUGGESTED)
                .apply();
    }

    // --- customer pin (stored encrypted by the caller)

    public String getCustomerPin() {
        return preferences.getString(KEY_CUSTOMER_PIN, null);
    }

    public void setCustomerPin(String customerPin) {
        putString(KEY_CUSTOMER_PIN, customerPin);
    }

    public boolean hasCustomerPin() {
        return !StringUtils.isBlank(getCustomerPin());
    }

    // --- OCVA geofence

    public String getGeofenceId() {
        return preferences.getString(KEY_GEOFENCE_ID, "");
    }

    public void setGeofenceId(String geofenceId) {
        putString(KEY_GEOFENCE_ID, geofenceId);
    }

    public boolean isOcvaShown() {
        return preferences.getBoolean(KEY_OCVA_SHOWN, false);
    }

    public void setOcvaStatus(boolean isOcvaShown) {
        preferences.edit().putBoolean(KEY_OCVA_SHOWN, isOcvaShown).apply();
    }

    // --- selected account

    public SxDnAccountType getSelectedAccount() {
        return fromJson(preferences.getString(KEY_SELECTED_ACCOUNT, null), SxDnAccountType.class);
    }

    public void setSelectedAccount(SxDnAccountType selectedAccount) {
        putString(KEY_SELECTED_ACCOUNT, selectedAccount == null ? null : gson.toJson(selectedAccount));
    }

    public SxDnAccountType getSelectedOrDefaultAccount() {
        return UserAccountExtensionsKt.getSelectedOrDefaultAccount(this);
    }

    // --- default city

    public long getDefaultCityIdentifier() {
        return preferences.getLong(KEY_DEFAULT_CITY_IDENTIFIER, NO_CITY_IDENTIFIER);
    }

    public double getDefaultCityLatitude() {
        return Double.longBitsToDouble(preferences.getLong(KEY_DEFAULT_CITY_LATITUDE, Double.doubleToLongBits(0d)));
    }

    public double getDefaultCityLongitude() {
        return Double.longBitsToDouble(preferences.getLong(KEY_DEFAULT_CITY_LONGITUDE, Double.doubleToLongBits(0d)));
    }

    public String getDefaultIsoCountryCode() {
        return preferences.getString(KEY_DEFAULT_COUNTRY_ISO, "");
    }

    public boolean isDefaultCitySet() {
        return getDefaultCityIdentifier() != NO_CITY_IDENTIFIER;
    }

    public void setDefaultCity(SxDnCity city) {
        if (city == null) {
            clearDefaultCity();
            return;
        }
        SxDnLocation location = city.getLocation();
        preferences.edit()
                .putLong(KEY_DEFAULT_CITY_IDENTIFIER, city.getIdentifier())
                .putLong(KEY_DEFAULT_CITY_LATITUDE, Double.doubleToLongBits(location.getLatitude()))
                .putLong(KEY_DEFAULT_CITY_LONGITUDE, Double.doubleToLongBits(location.getLongitude()))
                .apply();
    }

    public void setDefaultCountryIso(String isoCountryCode) {
        putString(KEY_DEFAULT_COUNTRY_ISO, isoCountryCode);
    }

    public void clearDefaultCity() {
        preferences.edit()
                .remove(KEY_DEFAULT_CITY_IDENTIFIER)
                .remove(KEY_DEFAULT_CITY_LATITUDE)
                .remove(KEY_DEFAULT_CITY_LONGITUDE)
                .remove(KEY_DEFAULT_COUNTRY_ISO)
                .apply();
    }

    // --- marketing messages already shown

    public boolean containsMarketingMessage(String identifier) {
        return identifier != null && getMarketingMessages().contains(identifier);
    }

    public void addMarketingMessage(String identifier) {
        if (identifier == null) {
            return;
        }
        Set<String> identifiers = getMarketingMessages();
        identifiers.add(identifier);
        putString(KEY_MARKETING_MESSAGES, gson.toJson(identifiers, STRING_SET_TYPE));
    }

    private Set<String> getMarketingMessages() {
        Set<String> identifiers = fromJson(preferences.getString(KEY_MARKETING_MESSAGES, null), STRING_SET_TYPE);
        return identifiers == null ? new HashSet<>() : identifiers;
    }

    // --- Exact Target (Marketing Cloud) contact key

    public String getExactTargetContactKey() {
        return preferences.getString(KEY_EXACT_TARGET_CONTACT_KEY, null);
    }

    public void setExactTargetContactKey(String contactKey) {
        putString(KEY_EXACT_TARGET_CONTACT_KEY, contactKey);
    }

    public boolean isExactTargetContactKeySet() {
        return !StringUtils.isBlank(getExactTargetContactKey());
    }

    public void clearExactTargetContactKey() {
        preferences.edit().remove(KEY_EXACT_TARGET_CONTACT_KEY).apply();
    }

    // --- app shortcuts

    public int getLastTripsSectionOpenedCount() {
        return preferences.getInt(KEY_LAST_TRIPS_SECTION_OPENED_COUNT, 0);
    }

    public void setLastTripsSectionOpenedCount(int count) {
        preferences.edit().putInt(KEY_LAST_TRIPS_SECTION_OPENED_COUNT, count).apply();
    }

    public boolean isLastTripsAppShortcutSuggested() {
        return preferences.getBoolean(KEY_LAST_TRIPS_APP_SHORTCUT_SUGGESTED, false);
    }

    public void setLastTripsAppShortcutSuggested(boolean suggested) {
        preferences.edit().putBoolean(KEY_LAST_TRIPS_APP_SHORTCUT_SUGGESTED, suggested).apply();
    }
}
