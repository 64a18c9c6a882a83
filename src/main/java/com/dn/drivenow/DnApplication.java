/*
 * Application singleton that runs the app's startup and offers static accessors over shared state.
 * onCreate stores the instance in sInstance, then sets up resources, the session (installation id,
 * auth token, goodbye flag), attestation, analytics and crash reporting when enabled, the bitmap
 * cache and data migration, and finally the event bus registry. The static user helpers read the
 * sticky UserChangedEvent, with preferences as a fallback for the token, so they follow the last
 * posted user. Accessors that dereference sInstance only work between onCreate and onTerminate.
 */
package com.dn.drivenow;

import android.location.LocationManager;

import com.crashlytics.android.Crashlytics;
import com.dn.drivenow.analytics.DnAnalyticsManager;
import com.dn.drivenow.appkit.SxDnSession;
import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser;
import com.dn.drivenow.event.sticky.UserChangedEvent;
import com.dn.drivenow.persistence.DnCustomerPreferences;
import com.dn.drivenow.persistence.DnDevicePreferences;
import com.dn.drivenow.persistence.DnKeyStore;
import com.dn.drivenow.security.SecurityAttestationTokenProvider;
import com.dn.drivenow.util.AdjustAnalyticsUtils;
import com.dn.drivenow.util.BitmapCache;
import com.dn.drivenow.util.BuildConfigUtils;
import com.dn.drivenow.util.DataMigrationUtil;
import com.dn.drivenow.util.ExactTargetExtentionsKt;
import com.dn.drivenow.util.ResourceFactory;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.SxEventBusRegistry;
import com.draledor.common.restservice.serialization.ISO8601CalendarMarshaller;

import io.fabric.sdk.android.Fabric;

import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;

public class DnApplication extends DnBaseApplication {
	public ResourceFactory resourceFactory;
	public SxEventBusRegistry registry;
	/**
	 * Set in onCreate and cleared in onTerminate; getKeystore, getResourceFactory, getBitmapCache
	 * and the location checks dereference it directly.
	 */
	public static DnApplication sInstance;
	public BitmapCache bitmapCache;
	public boolean appActiveForeground;
	public DnKeyStore keyStore;

	public static DnApplication getInstance() {
		return sInstance;
	}

	public static DnKeyStore getKeystore() {
		// Created on first access and then reused for the life of this instance.
		if (sInstance.keyStore == null) {
			sInstance.keyStore = new DnKeyStore();
		}
		return sInstance.keyStore;
	}

	public static String getInstallationId() {
		return DnDevicePreferences.getInstance(getInstance()).getInstallationId();
	}

	/**
	 * @return auth token from event bus or from shared preferences
	 */
	public static String getUserAuthToken() {
		String token;
		// The sticky event takes priority: a user posted in this session supplies the token, and
		// preferences are read only when there is no event or no user, which may still give null.
		UserChangedEvent userCache = SxEventBus.getSticky(UserChangedEvent.class);
		if (userCache != null && userCache.getUser() != null) {
			token = userCache.getUser().getAuth();
		} else {
			// load token from preferences
			token = DnCustomerPreferences.getInstance(getInstance()).getUserAuthToken();
		}
		return token;
	}

	public static boolean hasAuthToken() {
		// Only null counts as missing, so an empty token string still reports true.
		return getUserAuthToken() != null;
	}

	public static boolean isUserLoggedInPreferences() {
		return DnCustomerPreferences.getInstance(getInstance()).isUserLoggedIn();
	}

	public static boolean isUserHasBusinessBillingProfile() {
		return DnCustomerPreferences.getInstance(getInstance()).hasBusinessBillingProfile();
	}

	public static SxDnCrmUser getUser_2() {
		UserChangedEvent userChangedEvent = SxEventBus.getSticky(UserChangedEvent.class);
		// Null when no UserChangedEvent was posted or the event carries no user.
		return userChangedEvent == null ? null : userChangedEvent.getUser();
	}

	public static boolean isUserLoggedInSession() {
		UserChangedEvent userChangedEvent = SxEventBus.getSticky(UserChangedEvent.class);
		// Unlike isUserLoggedInPreferences, this looks only at the in-memory sticky event, which
		// startEventProcessing removes on a restart.
		return userChangedEvent != null && userChangedEvent.getUser() != null;
	}

	public static boolean isUserTenantAvailable(final SxDnCrmUser user) {
		return user != null && user.getDlcsStatus().getTenantStatus() != null;
	}

	public static String getUserTenant() {
		// Returns an empty string rather than null when there is no user or no tenant status.
		return isUserTenantAvailable(getUser_2()) ?
				getUser_2().getDlcsStatus().getTenantStatus().getIsoCountryCode() : "";
	}

	public static String getUserName() {
		final SxDnCrmUser user = getUser_2();

		// Never returns null: a missing user and a null or empty name both give an empty string.
		if (user == null) {
			return "";
		}
		final String name = user.getName();
		return StringUtils.isEmpty(name) ? "" : name;
	}

	/** Removes installation id and auth token from the session */
	public static void clearSession() {
		SxDnSession.setInstallationId(null);
		SxDnSession.setAuthToken(null);
	}

	/**
	 * Flag that indicates if user maintains a customer pin.
	 *
	 * @return {@code true} if customer pin exists, {@code false} otherwise
	 */
	public static boolean hasCustomerPin() {
		return DnCustomerPreferences.getInstance(getInstance()).hasCustomerPin();
	}

	public static DnDevicePreferences getDevicePreferences() {
		return DnDevicePreferences.getInstance(getInstance());
	}

	public static ResourceFactory getResourceFactory() {
		return getInstance().resourceFactory;
	}

	public float getDensity() {
		return this.getResources()
				.getDisplayMetrics().density;
	}

	public static BitmapCache getBitmapCache() {
		return getInstance().bitmapCache;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned right after super so the setup steps below, and anything they reach through
		// getInstance(), see this instance.
		sInstance = this;
		setupResourceFactory();
		// Session values are seeded from preferences before the providers and analytics are set
		// up.
		setupSession();
		setupAttestationProvider();
		setupAnalytics();
		setupCrashlytics();
		ExactTargetExtentionsKt.setupExactTarget(this);
		setupBitmapCache();
		checkDataMigration();
		// Event processing starts after all setup, and onPostCreate, the subclass hook from
		// DnBaseApplication, runs last.
		this.startEventProcessing();
		onPostCreate();
	}

	public final void checkDataMigration() {
		DataMigrationUtil dataMigrationUtil = new DataMigrationUtil(this);
		dataMigrationUtil.checkDataMigration();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		sInstance = null;
		this.stopEventProcessing();
	}

	public final void setupAnalytics() {
		// Analytics and crash reporting are each skipped entirely when their build-config flag is
		// off, so SxDnSession then gets no analytics manager.
		if (!BuildConfigUtils.isAnalyticsEnabled()) {
			return;
		}

		AdjustAnalyticsUtils.startAdjustAnalyticsTracking(this);
		SxDnSession.setAnalyticsManager(new DnAnalyticsManager());
	}

	public final void setupAttestationProvider() {
		SxDnSession.setAttestationTokenProvider(new SecurityAttestationTokenProvider());
	}

	public final void setupBitmapCache() {
		bitmapCache = BitmapCache.getInstance();
	}

	public final void setupCrashlytics() {
		if (!BuildConfigUtils.isCrashlyticsEnabled()) {
			return;
		}

		Fabric.with(this, new Crashlytics());
	}

	public final void setupResourceFactory() {
		resourceFactory = ResourceFactory.getInstance(this);
	}

	public final void setupSession() {
		SxDnSession.setInstallationId(DnDevicePreferences.getInstance(this).getInstallationId());
		SxDnSession.setAuthToken(DnCustomerPreferences.getInstance(this).getUserAuthToken());
		// The clock is compared once here, so the session flag reflects the time at startup.
		SxDnSession.setIsStartGoodbye(isStartGoodbye());
	}

	public boolean isAppActiveForeground() {
		return appActiveForeground;
	}

	public void setAppActiveForeground(final boolean appActiveForeground) {
		this.appActiveForeground = appActiveForeground;
	}

	public void startEventProcessing() {
		// On a restart, sticky events are removed and old subscribers unregistered first, so no
		// stale user event survives and subscribers are not registered twice.
		if (registry != null) {
			SxEventBus.removeAllSticky();
			this.registry.unregisterAllSubscribers();
		}

		this.registry = new DnEventBusRegistry(this);
		this.registry.registerDefaultSubscribers();
	}

	public void stopEventProcessing() {
		this.registry.unregisterAllSubscribers();
		this.registry = null;
	}

	public final boolean isStartGoodbye() {

		String goodbyeDatetime = initGoodbyeDatetime();
		Calendar goodbyeCalendar = ISO8601CalendarMarshaller.getDateFromString(goodbyeDatetime);

		Calendar mCalendar = Calendar.getInstance();

		// True when the current time is at or after the goodbye instant; an exact match also gives
		// true, since only before() gives false.
		return !mCalendar.before(goodbyeCalendar);
	}

	public final String initGoodbyeDatetime() {
		DnDevicePreferences mDevicePrefs = DnDevicePreferences.getInstance(this);
		String goodbyeDatetime = mDevicePrefs.getGoodbyeDatetime();
		// On first run the default is written to device preferences, so later calls read the
		// stored value and a stored value always takes precedence.
		if (goodbyeDatetime == null) {
			//hard coded goodbye datetime
			goodbyeDatetime = "2020-02-29T23:00:00+01:00";
			mDevicePrefs.setGoodbyeDatetime(goodbyeDatetime);
		}
		return goodbyeDatetime;
	}

	public static boolean isGpsLocationEnabled() {
		LocationManager locationManager = (LocationManager) DnApplication.getInstance()
		        .getSystemService(android.content.Context.LOCATION_SERVICE);
		// Checks the GPS provider only; isGpsOrNetworkLocationEnabled also accepts the network
		// provider.
		return (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
	}

	public static boolean isGpsOrNetworkLocationEnabled() {
		LocationManager locationManager =
				(LocationManager) DnApplication.getInstance().getSystemService(android.content.Context.LOCATION_SERVICE);
		return (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
				locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
	}

}
