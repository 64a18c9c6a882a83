package com.dn.drivenow.appkit;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dn.drivenow.appkit.apiclient.DnServiceConfigRegistry;
import com.dn.drivenow.appkit.apiclient.SxDnApiClient;
import com.dn.drivenow.appkit.apiclient.serviceconfig.DnServiceConfig;
import com.dn.drivenow.appkit.apiclient.serviceconfig.MiddleLayerCarFinderServiceConfig;
import com.dn.drivenow.appkit.apiclient.serviceconfig.MiddlewareServiceConfig;
import com.dn.drivenow.appkit.apiclient.serviceconfig.NStackMessageServiceConfig;
import com.dn.drivenow.appkit.apiclient.serviceconfig.NStackPushServiceConfig;
import com.dn.drivenow.appkit.apiclient.serviceconfig.NStackRadarServiceConfig;
import com.dn.drivenow.appkit.apiclient.serviceconfig.NStackServiceConfig;
import com.dn.drivenow.appkit.apiclient.serviceconfig.PStackServiceConfig;
import com.dn.drivenow.appkit.exception.SxDnServerSideException;
import com.dn.drivenow.appkit.manager.SxDnManager;
import com.dn.drivenow.appkit.manager.businessarea.SxDnBusinessAreaManager;
import com.dn.drivenow.appkit.manager.car.SxDnCarManager;
import com.dn.drivenow.appkit.manager.car.SxDnCarStatusManager;
import com.dn.drivenow.appkit.manager.carradar.SxDnCarRadarManager;
import com.dn.drivenow.appkit.manager.city.SxDnCityManager;
import com.dn.drivenow.appkit.manager.city.message.SxDnCityMessageManager;
import com.dn.drivenow.appkit.manager.crm.SxDnCrmManager;
import com.dn.drivenow.appkit.manager.customer.SxDnCustomerManager;
import com.dn.drivenow.appkit.manager.dlcs.SxDnDlcsManager;
import com.dn.drivenow.appkit.manager.dynamiccontent.SxDnDynamicContentManager;
import com.dn.drivenow.appkit.manager.push.SxDnFirebasePushManager;
import com.dn.drivenow.appkit.manager.reservation.SxDnReservationManager;
import com.dn.drivenow.appkit.manager.security.SxDnSecurityManager;
import com.dn.drivenow.appkit.manager.user.SxDnUserManager;
import com.dn.drivenow.appkit.model.AppEnvironment;
import com.dn.drivenow.appkit.model.ReservationRequestConfirmations;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.appkit.model.SxDnClientInfo;
import com.dn.drivenow.appkit.model.SxDnReservation;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendStandIn;

/**
 * The backend stand-in with the appkit managers pointed at it: one DnServiceConfig per stack in environment MOCK, registered as
 * ServiceConfigPluginController.createInitialServiceConfigs does, and the managers built as DnEventBusRegistry.createManagers does.
 */
public final class AppkitBackend {
	public static final String EMAIL = "max.mustermann@example.com", PASSWORD = "Secret123", LANGUAGE = "en", USER_AGENT = "Android-test";
	public static final String BERLIN_CAR = "WBY1Z21000V100001";
	public static final long BERLIN = 6099, MUENCHEN = 4604;

	public final BackendStandIn standIn = BackendStandIn.start();
	public final SxDnUserManager user;
	public final SxDnCustomerManager customer;
	public final SxDnReservationManager reservation;
	public final SxDnCarManager car;
	public final SxDnCarRadarManager carRadar;
	public final SxDnCityManager city;
	public final SxDnCityMessageManager cityMessage;
	public final SxDnBusinessAreaManager businessArea;
	public final SxDnDynamicContentManager dynamicContent;
	public final SxDnDlcsManager dlcs;
	public final SxDnCarStatusManager carStatus;
	public final SxDnCrmManager crm;
	public final SxDnFirebasePushManager firebasePush;
	public final SxDnSecurityManager security;

	public AppkitBackend() {
		SxDnConstants.setMockHost(standIn.url());
		SxDnConstants.setDnAppEnvironment(AppEnvironment.MOCK);
		SxDnSession.setAuthToken(null);
		SxDnSession.setInstallationId(null);
		SxDnApiClient.httpClient = null; // built anew with this test's application context (and so its cache directory)
		Context context = RuntimeEnvironment.getApplication();
		AppEnvironment mock = AppEnvironment.MOCK;
		register(DnServiceConfig.Type.NSTACK, new NStackServiceConfig(context, mock, LANGUAGE, USER_AGENT, true));
		register(DnServiceConfig.Type.NSTACK_PUSH, new NStackPushServiceConfig(context, mock, LANGUAGE, USER_AGENT, true));
		register(DnServiceConfig.Type.N_STACK_MESSAGE, new NStackMessageServiceConfig(context, mock, LANGUAGE, USER_AGENT, true));
		register(DnServiceConfig.Type.N_STACK_RADAR, new NStackRadarServiceConfig(context, mock, LANGUAGE, USER_AGENT, true));
		register(DnServiceConfig.Type.PSTACK, new PStackServiceConfig(context, mock, LANGUAGE, USER_AGENT, true));
		register(DnServiceConfig.Type.MIDDLEWARE, new MiddlewareServiceConfig(context, mock, LANGUAGE, USER_AGENT, true));
		register(DnServiceConfig.Type.MIDDLELAYER_CARFINDER, new MiddleLayerCarFinderServiceConfig(context, mock, LANGUAGE, USER_AGENT, true));

		user = new SxDnUserManager(config(DnServiceConfig.Type.PSTACK));
		customer = new SxDnCustomerManager(config(DnServiceConfig.Type.NSTACK));
		reservation = new SxDnReservationManager(config(DnServiceConfig.Type.PSTACK));
		car = new SxDnCarManager(config(DnServiceConfig.Type.PSTACK));
		carRadar = new SxDnCarRadarManager(config(DnServiceConfig.Type.N_STACK_RADAR));
		city = new SxDnCityManager(config(DnServiceConfig.Type.MIDDLELAYER_CARFINDER));
		cityMessage = new SxDnCityMessageManager(config(DnServiceConfig.Type.N_STACK_MESSAGE));
		businessArea = new SxDnBusinessAreaManager(config(DnServiceConfig.Type.NSTACK));
		dynamicContent = new SxDnDynamicContentManager(config(DnServiceConfig.Type.MIDDLEWARE));
		dlcs = new SxDnDlcsManager(config(DnServiceConfig.Type.NSTACK));
		carStatus = new SxDnCarStatusManager(config(DnServiceConfig.Type.MIDDLELAYER_CARFINDER));
		crm = new SxDnCrmManager(config(DnServiceConfig.Type.MIDDLEWARE));
		firebasePush = new SxDnFirebasePushManager(config(DnServiceConfig.Type.NSTACK_PUSH));
		security = new SxDnSecurityManager(config(DnServiceConfig.Type.NSTACK));
	}

	private static void register(DnServiceConfig.Type type, DnServiceConfig config) {
		DnServiceConfigRegistry.INSTANCE.register(type, config);
	}

	private static DnServiceConfig config(DnServiceConfig.Type type) {
		return DnServiceConfigRegistry.INSTANCE.getServiceConfig(type);
	}

	/** Cancels the managers' requests (their callback executors' threads then end) and stops the stand-in. */
	public void stop() {
		List<SxDnManager<?, ?, ?>> managers = Arrays.asList(user, customer, reservation, car, carRadar, city, cityMessage, businessArea,
				dynamicContent, dlcs, carStatus, crm, firebasePush, security);
		for (SxDnManager<?, ?, ?> manager : managers) manager.service.cancelAllRequestsAndClearCaches();
		SxDnApiClient.httpClient = null;
		SxDnSession.setInstallationId(null);
		standIn.stop();
	}

	/** Logs the customer in without a request and returns the token. */
	public String token() {
		return standIn.issueAuthToken();
	}

	public static SxDnClientInfo clientInfo() {
		return new SxDnClientInfo("Android", USER_AGENT, "application/json", LANGUAGE, 24, 1080, 1920, 60, false, "http://127.0.0.1", "http://127.0.0.1/3ds");
	}

	/** Reserves a car of the customer's private account and returns the reservation. */
	public SxDnReservation reserve(String auth, String carId) {
		return ok(SxDnReservationManager.OnReservationReceivedListener.class, l -> reservation.postReservation(auth, carId,
				new ReservationRequestConfirmations(), LANGUAGE, SxDnAccountType.PRIVATE, clientInfo(), l));
	}

	/** Runs a manager call with a listener of the given type and returns what reached its onSuccess (an onFailure fails the test). */
	@SuppressWarnings("unchecked")
	public static <T, L> T ok(Class<L> listenerType, Consumer<L> call) {
		Object result = await(listenerType, call);
		if (result instanceof Throwable) throw new AssertionError("onFailure: " + result, (Throwable) result);
		return (T) result;
	}

	/** Runs a manager call that must fail and returns the app's exception that reached the listener's onFailure. */
	public static <L> SxDnServerSideException failure(Class<L> listenerType, Consumer<L> call) {
		Object result = await(listenerType, call);
		assertTrue("expected onFailure with SxDnServerSideException, got " + result, result instanceof SxDnServerSideException);
		return (SxDnServerSideException) result;
	}

	/** Listeners are called on the service's callback executor: waits for the first call of onSuccess, onFailure or onCanceled. */
	private static <L> Object await(Class<L> listenerType, Consumer<L> call) {
		CompletableFuture<Object> result = new CompletableFuture<>();
		L listener = listenerType.cast(Proxy.newProxyInstance(listenerType.getClassLoader(), new Class<?>[]{listenerType}, (proxy, method, args) -> {
			switch (method.getName()) {
				case "onSuccess":
				case "onFailure":
					result.complete(args[0]);
					return null;
				case "onCanceled":
					result.complete(new CancellationException("onCanceled"));
					return null;
				case "equals":
					return proxy == args[0];
				case "hashCode":
					return System.identityHashCode(proxy);
				default:
					return listenerType.getSimpleName();
			}
		}));
		call.accept(listener);
		try {
			return result.get(15, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new AssertionError("no answer reached the " + listenerType.getSimpleName(), e);
		}
	}
}
