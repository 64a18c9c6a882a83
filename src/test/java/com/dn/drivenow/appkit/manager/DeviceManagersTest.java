package com.dn.drivenow.appkit.manager;

import static com.dn.drivenow.appkit.AppkitBackend.failure;
import static com.dn.drivenow.appkit.AppkitBackend.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dn.drivenow.appkit.AppkitBackend;
import com.dn.drivenow.appkit.SxDnSession;
import com.dn.drivenow.appkit.manager.carradar.OnCarRadarReceivedListener;
import com.dn.drivenow.appkit.manager.carradar.OnDeleteCarRadarReceivedListener;
import com.dn.drivenow.appkit.manager.push.SxDnFirebasePushManager;
import com.dn.drivenow.appkit.model.SxDnCarRadar;
import com.dn.drivenow.appkit.model.SxDnInstallation;
import com.dn.drivenow.appkit.model.SxDnLocation;
import com.dn.drivenow.appkit.model.SxDnRegisterInstallationResponse;
import com.dn.drivenow.appkit.model.SxDnSuccessableResponse;
import com.dn.drivenow.appkit.model.SxDnUpdateInstallationResponse;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SxDnFirebasePushManager and SxDnCarRadarManager (one radar per registered device) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagersTest {
	private final AppkitBackend backend = new AppkitBackend();

	@After
	public void tearDown() {
		backend.stop();
	}

	@Test
	public void pushInstallationRegisterAndUpdate() {
		SxDnInstallation installation = new SxDnInstallation.Builder().appId("com.dn.drivenow").appName("DriveNow").appVersion("1.0")
				.deviceToken("fcm-token-1").deviceType("android").locale("de_DE").type("firebase").authToken(backend.token()).active(true).build();
		SxDnRegisterInstallationResponse registered = ok(SxDnFirebasePushManager.OnRegisterInstallationReceivedListener.class,
				l -> backend.firebasePush.registerInstallation(installation, l));
		assertTrue(registered.success);
		assertNotNull(registered.installationId);
		assertEquals("fcm-token-1", backend.standIn.installation(registered.installationId).get("deviceToken").getAsString());

		installation.id = registered.installationId;
		installation.deviceToken = "fcm-token-2";
		installation.active = false;
		SxDnUpdateInstallationResponse updated = ok(SxDnFirebasePushManager.OnUpdateInstallationReceivedListener.class,
				l -> backend.firebasePush.updateInstallation(installation, l));
		assertTrue(updated.isSuccess());
		JsonObject stored = backend.standIn.installation(registered.installationId);
		assertEquals("fcm-token-2", stored.get("deviceToken").getAsString());
		assertEquals("false", stored.get("isActive").getAsString());
		assertEquals("de_DE", stored.get("localeIdentifier").getAsString());
	}

	@Test
	public void carRadarCreateUpdateDelete() {
		SxDnSession.setInstallationId("inst-radar");
		SxDnCarRadar created = ok(OnCarRadarReceivedListener.class, l -> backend.carRadar.createCarRadar(
				new SxDnCarRadar(null, new SxDnLocation(52.52f, 13.405f), 500, "6099", null, null), l));
		assertNotNull(created.getId());
		assertEquals(500, created.getRadius());
		assertEquals(52.52f, created.getLocation().getLatitude(), 1e-4f);
		assertNotNull(created.getStartTime());

		SxDnCarRadar updated = ok(OnCarRadarReceivedListener.class, l -> backend.carRadar.updateCarRadar(created.getId(),
				new SxDnCarRadar(created.getId(), created.getLocation(), 1000, "6099", created.getStartTime(), null), l));
		assertEquals(created.getId(), updated.getId());
		assertEquals(1000, updated.getRadius());
		SxDnCarRadar fetched = ok(OnCarRadarReceivedListener.class, l -> backend.carRadar.getCarRadar(l));
		assertEquals(1000, fetched.getRadius());

		SxDnSuccessableResponse deleted = ok(OnDeleteCarRadarReceivedListener.class, l -> backend.carRadar.deleteCarRadar(created.getId(), l));
		assertTrue(deleted.isSuccess());
		assertEquals(404, failure(OnCarRadarReceivedListener.class, l -> backend.carRadar.getCarRadar(l)).getHttpStatusCode());
	}
}
