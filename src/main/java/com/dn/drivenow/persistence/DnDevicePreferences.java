package com.dn.drivenow.persistence;

import android.content.Context;

import com.dn.drivenow.model.map.MapOption;
import com.dn.drivenow.plugin.carfilter.filteroptions.CarFilter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's settings: what stays on the device whoever is logged in (installation, push token, environment,
 * goodbye date, car filter, map options, dialogs already answered ...).
 */
public class DnDevicePreferences extends DnPreferences {

    public static final String PREFERENCES_NAME = "com.dn.drivenow.device_preferences";

    private static final String KEY_INSTALLATION_ID = "installation_id";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static final String KEY_REGISTRATION_REFRESH_PENDING = "registration_refresh_pending";
    private static final String KEY_GOODBYE_DATETIME = "goodbye_datetime";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_CAR_FILTER = "car_filter";
    private static final String KEY_CAR_RADAR = "car_radar";
    private static final String KEY_MAP_OPTIONS = "map_options";
    private static final String KEY_ANALYTICS_ENABLED = "analytics_enabled";
    private static final String KEY_LOCATION_ENABLE_SKIPPED = "location_enable_skipped";
    private static final String KEY_DOWNLOAD_CAR2GO_ACKNOWLEDGED = "download_car2go_acknowledged";
    private static final String KEY_OPEN_CAR2GO_ACKNOWLEDGED = "open_car2go_acknowledged";
    private static final String KEY_DONT_ASK_AGAIN_FINGERPRINT_RESERVATION_PIN = "dont_ask_again_fingerprint_reservation_pin";
    private static final String KEY_CITIES_CACHE_VERSION = "cities_cache_version";
    private static final String KEY_APP_ENVIRONMENT = "app_environment";
    private static final String KEY_APP_STARTED_COUNT = "app_started_count";
    private static final String KEY_SUCCESSFUL_RENTAL_ENDED_COUNT = "successful_rental_ended_count";
    private static final String KEY_RATE_ME_SKIPPED = "rate_me_skipped";
    private static final String KEY_APP_RATED = "app_rated";
    private static final String KEY_USER_ACKNOWLEDGED_FOR_CAR_RADAR_NOTIFICATION = "user_acknowledged_for_car_radar_notification";
    private static final String KEY_FALLBACK_DEVICE_ID = "fallback_device_id";

    private static final Type MAP_OPTION_LIST_TYPE = new TypeToken<ArrayList<MapOption>>() {
    }.getType();

    private static DnDevicePreferences instance;

    private DnDevicePreferences(Context context) {
        super(context, PREFERENCES_NAME);
    }

    public static synchronized DnDevicePreferences getInstance(Context context) {
        if (instance == null) {
            instance = new DnDevicePreferences(context);
        }
        return instance;
    }

    // --- installation and push registration

    public String getInstallationId() {
        return preferences.getString(KEY_INSTALLATION_ID, null);
    }

    public void setInstallationId(String installationId) {
        putString(KEY_INSTALLATION_ID, installationId);
    }

    public String getDeviceToken() {
        return preferences.getString(KEY_DEVICE_TOKEN, null);
    }

    public void setDeviceToken(String deviceToken) {
        putString(KEY_DEVICE_TOKEN, deviceToken);
    }

    public boolean isRegistrationRefreshPending() {
        return preferences.getBoolean(KEY_REGISTRATION_REFRESH_PENDING, false);
    }

    public void setRegistrationRefreshPending(boolean pending) {
        preferences.edit().putBoolean(KEY_REGISTRATION_REFRESH_PENDING, pending).apply();
    }

    public String getFallbackDeviceId() {
        return preferences.getString(KEY_FALLBACK_DEVICE_ID, null);
    }

    public void setFallbackDeviceId(String fallbackDeviceId) {
        putString(KEY_FALLBACK_DEVICE_ID, fallbackDeviceId);
    }

    // --- environment, goodbye, language, cities cache

    public boolean isAppEnvironmentSaved() {
        return preferences.contains(KEY_APP_ENVIRONMENT);
    }

    /** The ordinal of the saved app environment; check {@link #isAppEnvironmentSaved()} first. */
    public int getAppEnvironment() {
        return preferences.getInt(KEY_APP_ENVIRONMENT, 0);
    }

    public void setAppEnvironment(int appEnvironmentOrdinal) {
        preferences.edit().putInt(KEY_APP_ENVIRONMENT, appEnvironmentOrdinal).apply();
    }

    public String getGoodbyeDatetime() {
        return preferences.getString(KEY_GOODBYE_DATETIME, null);
    }

    public void setGoodbyeDatetime(String goodbyeDatetime) {
        putString(KEY_GOODBYE_DATETIME, goodbyeDatetime);
    }

    public String getLanguage() {
        return preferences.getString(KEY_LANGUAGE, null);
    }

    public void setLanguage(String language) {
        putString(KEY_LANGUAGE, language);
    }

    public long getCitiesCacheVersion() {
        return preferences.getLong(KEY_CITIES_CACHE_VERSION, 0L);
    }

    public void setCitiesCacheVersion(long citiesCacheVersion) {
        preferences.edit().putLong(KEY_CITIES_CACHE_VERSION, citiesCacheVersion).apply();
    }

    // --- car filter, car radar, map options

    /** The saved car filter, or a new (inactive) one when none was saved. */
    public CarFilter getSavedCarFilter() {
        CarFilter carFilter = fromJson(preferences.getString(KEY_CAR_FILTER, null), CarFilter.class);
        return carFilter == null ? new CarFilter() : carFilter;
    }

    public void saveCarFilter(CarFilter carFilter) {
        putString(KEY_CAR_FILTER, carFilter == null ? null : gson.toJson(carFilter));
    }

    public void clearCarFilter() {
        preferences.edit().remove(KEY_CAR_FILTER).apply();
    }

    public void clearCarRadar() {
        preferences.edit().remove(KEY_CAR_RADAR).apply();
    }

    /** The saved map options; the business area is on until the user switches it off. */
    public List<MapOption> getMapOptions() {
        List<MapOption> mapOptions = fromJson(preferences.getString(KEY_MAP_OPTIONS, null), MAP_OPTION_LIST_TYPE);
        if (mapOptions == null) {
            mapOptions = new ArrayList<>();
            mapOptions.add(MapOption.getMapOption(MapOption.Type.BUSINESS_AREA, true));
        }
        return mapOptions;
    }

    // --- analytics

    public boolean getAnalyticsEnabled() {
        return preferences.getBoolean(KEY_ANALYTICS_ENABLED, true);
    }

    public void setAnalyticsEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_ANALYTICS_ENABLED, enabled).apply();
    }

    // --- dialogs already answered

    public boolean getLocationEnableSkipped() {
        return preferences.getBoolean(KEY_LOCATION_ENABLE_SKIPPED, false);
    }

    public void setLocationEnableSkipped(boolean skipped) {
        preferences.edit().putBoolean(KEY_LOCATION_ENABLE_SKIPPED, skipped).apply();
    }

    public boolean isDownloadCar2GoAcknowledged() {
        return preferences.getBoolean(KEY_DOWNLOAD_CAR2GO_ACKNOWLEDGED, false);
    }

    public void setDownloadCar2GoAcknowledged(boolean acknowledged) {
        preferences.edit().putBoolean(KEY_DOWNLOAD_CAR2GO_ACKNOWLEDGED, acknowledged).apply();
    }

    public boolean isOpenCar2GoAcknowledged() {
        return preferences.getBoolean(KEY_OPEN_CAR2GO_ACKNOWLEDGED, false);
    }

    public void setOpenCar2GoAcknowledged(boolean acknowledged) {
        preferences.edit().putBoolean(KEY_OPEN_CAR2GO_ACKNOWLEDGED, acknowledged).apply();
    }

    public boolean isDontAskAgainFingerprintReservationPin() {
        return preferences.getBoolean(KEY_DONT_ASK_AGAIN_FINGERPRINT_RESERVATION_PIN, false);
    }

    public boolean getDontAskAgainFingerprintReservationPin() {
        return isDontAskAgainFingerprintReservationPin();
    }

    public void setDontAskAgainFingerprintReservationPin(boolean dontAskAgain) {
        preferences.edit().putBoolean(KEY_DONT_ASK_AGAIN_FINGERPRINT_RESERVATION_PIN, dontAskAgain).apply();
    }

    public boolean isUserAcknowledgedForCarRadarNotification() {
        return preferences.getBoolean(KEY_USER_ACKNOWLEDGED_FOR_CAR_RADAR_NOTIFICATION, false);
    }

    public void setUserAcknowledgedForCarRadarNotification(boolean acknowledged) {
        preferences.edit().putBoolean(KEY_USER_ACKNOWLEDGED_FOR_CAR_RADAR_NOTIFICATION, acknowledged).apply();
    }

    // --- rate me

    public int getAppStartedCount() {
        return preferences.getInt(KEY_APP_STARTED_COUNT, 0);
    }

    public void setAppStartedCount(int count) {
        preferences.edit().putInt(KEY_APP_STARTED_COUNT, count).apply();
    }

    public int getSuccessfulRentalEndedCount() {
        return preferences.getInt(KEY_SUCCESSFUL_RENTAL_ENDED_COUNT, 0);
    }

    public void setSuccessfulRentalEndedCount(int count) {
        preferences.edit().putInt(KEY_SUCCESSFUL_RENTAL_ENDED_COUNT, count).apply();
    }

    public boolean isRateMeSkipped() {
        return preferences.getBoolean(KEY_RATE_ME_SKIPPED, false);
    }

    public void setRateMeSkipped(boolean skipped) {
        preferences.edit().putBoolean(KEY_RATE_ME_SKIPPED, skipped).apply();
    }

    public boolean isAppRated() {
        return preferences.getBoolean(KEY_APP_RATED, false);
    }

    public void setAppRated(boolean rated) {
        preferences.edit().putBoolean(KEY_APP_RATED, rated).apply();
    }
}
