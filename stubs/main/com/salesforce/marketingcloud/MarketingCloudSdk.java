// Stand-in for Salesforce Marketing Cloud's MarketingCloudSdk (the Marketing Cloud SDK is not served here): init reports a successful InitializationStatus on the main looper (a test may set another with setInitializationStatusForTesting); getInstance/requestSdk hand back an instance.
package com.salesforce.marketingcloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.registration.RegistrationManager;

public class MarketingCloudSdk {
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());
	private static MarketingCloudSdk instance;
	private static InitializationStatus initializationStatus = InitializationStatus.success();
	private static boolean initialized;

	private final Context context;
	private final MarketingCloudConfig config;
	private final RegistrationManager registrationManager = new RegistrationManager();
	private final PushMessageManager pushMessageManager;

	private MarketingCloudSdk(Context context, MarketingCloudConfig config) {
		this.context = context;
		this.config = config;
		this.pushMessageManager = new PushMessageManager(context, config);
	}

	/** Test hook: the status that the next init reports. */
	public static synchronized void setInitializationStatusForTesting(InitializationStatus status) {
		initializationStatus = status;
	}

	/** Test hook: forgets the instance and the status set for testing. */
	public static synchronized void resetForTesting() {
		instance = null;
		initialized = false;
		initializationStatus = InitializationStatus.success();
	}

	public static void init(Context context, MarketingCloudConfig config, final InitializationListener listener) {
		final InitializationStatus status;
		synchronized (MarketingCloudSdk.class) {
			Context app = context.getApplicationContext();
			instance = new MarketingCloudSdk(app != null ? app : context, config);
			initialized = true;
			status = initializationStatus;
		}
		if (listener != null) {
			HANDLER.post(new Runnable() {
				@Override
				public void run() {
					listener.complete(status);
				}
			});
		}
	}

	public static synchronized boolean isReady() {
		return initialized;
	}

	public static boolean isInitializing() {
		return false;
	}

	public static synchronized MarketingCloudSdk getInstance() {
		if (instance == null) {
			instance = new MarketingCloudSdk(null, null);
		}
		return instance;
	}

	public static void requestSdk(final WhenReadyListener listener) {
		final MarketingCloudSdk sdk = getInstance();
		HANDLER.post(new Runnable() {
			@Override
			public void run() {
				listener.ready(sdk);
			}
		});
	}

	public MarketingCloudConfig getMarketingCloudConfig() {
		return config;
	}

	public RegistrationManager getRegistrationManager() {
		return registrationManager;
	}

	public PushMessageManager getPushMessageManager() {
		return pushMessageManager;
	}

	public interface InitializationListener {
		void complete(InitializationStatus status);
	}

	public interface WhenReadyListener {
		void ready(MarketingCloudSdk sdk);
	}
}
