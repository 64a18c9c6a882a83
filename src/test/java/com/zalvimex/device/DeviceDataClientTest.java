package com.zalvimex.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * DeviceDataClient collects the device's data and sends it to its endpoint: a local HTTPS server
 * reached through the client's own base-domain setting.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDataClientTest {

	private MockWebServer server;
	private Activity activity;
	private int deviceDataResponseCode = 200;

	@Before
	public void setUp() throws Exception {
		HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
		HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
		// the client builds its own OkHttpClient: it trusts the platform's trust store, pointed here at the server's certificate
		KeyStore trustStore = KeyStore.getInstance("PKCS12");
		trustStore.load(null, null);
		trustStore.setCertificateEntry("local", certificate.certificate());
		File file = File.createTempFile("truststore", ".p12");
		file.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(file)) {
			trustStore.store(out, "secret".toCharArray());
		}
		System.setProperty("javax.net.ssl.trustStore", file.getPath());
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		System.setProperty("javax.net.ssl.trustStorePassword", "secret");

		server = new MockWebServer();
		server.useHttps(serverCertificates.sslSocketFactory(), false);
		server.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				if (request.getPath().equals("/")) {
					return new MockResponse().setBody("coming soon");
				}
				return new MockResponse().setResponseCode(request.getPath().startsWith("/an/") ? deviceDataResponseCode : 200).setBody("ok");
			}
		});
		server.start();
		activity = Robolectric.setupActivity(Activity.class);
		// what a device has: the battery's state as a sticky broadcast, an id, a ringtone, features and a device id
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		Uri ringtone = Uri.parse("content://media/internal/audio/media/1");
		RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, ringtone);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, ringtone), new ShadowMediaPlayer.MediaInfo());
		FeatureInfo camera = new FeatureInfo();
		camera.name = PackageManager.FEATURE_CAMERA;
		shadowOf(activity.getPackageManager()).addSystemAvailableFeature(camera);
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_PRESENT, true).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
		// and a network location that it last knew
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		Location known = new Location(LocationManager.NETWORK_PROVIDER);
		known.setLatitude(52.52);
		known.setLongitude(13.405);
		known.setAccuracy(20);
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, known);
	}

	@After
	public void tearDown() throws Exception {
		server.shutdown();
		System.clearProperty("javax.net.ssl.trustStore");
		System.clearProperty("javax.net.ssl.trustStoreType");
		System.clearProperty("javax.net.ssl.trustStorePassword");
	}

	private RecordedRequest next() throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			RecordedRequest request = server.takeRequest(50, TimeUnit.MILLISECONDS);
			if (request != null) {
				return request;
			}
		}
		throw new AssertionError("no request reached the server");
	}

	private RecordedRequest nextExceptDomainCheck() throws InterruptedException {
		RecordedRequest request = next();
		return "/".equals(request.getPath()) ? next() : request;
	}

	@Test
	public void collectsTheDeviceDataAndSendsIt() throws Exception {
		DeviceDataClient.setup("snippet", "localhost:" + server.getPort());

		HashMap<String, String> extra = new HashMap<>();
		extra.put("screen", "login");
		new ClientSecurityModule().execute(activity, "tok", "LOGIN", extra);

		// the device data and the client data are sent at the same time
		RecordedRequest first = nextExceptDomainCheck();
		RecordedRequest second = nextExceptDomainCheck();
		RecordedRequest put = first.getMethod().equals("PUT") ? first : second;
		RecordedRequest form = first == put ? second : first;
		assertEquals("/an/snippet/token/tok", put.getPath());
		assertEquals("x-di-b", put.getHeader("Content-Encoding"));
		JsonObject device = new JsonParser().parse(new String(Base64.decode(put.getBody().readUtf8(), Base64.DEFAULT), StandardCharsets.UTF_8)).getAsJsonObject();
		assertEquals("LOGIN", device.get("location").getAsString());
		for (String part : new String[]{"battery", "directories", "hardware", "modified", "os", "unique"}) {
			assertTrue(part, device.has(part));
		}
		assertTrue(device.getAsJsonObject("directories").has("picturesDir"));
		assertEquals("android.hardware.camera", device.getAsJsonObject("hardware").getAsJsonArray("featureList").get(0).getAsString());
		assertEquals(35, device.getAsJsonObject("os").get("versionSdk").getAsInt());
		assertTrue(device.getAsJsonObject("unique").has("androidId"));
		assertEquals(80, device.getAsJsonObject("battery").get("level").getAsInt());
		assertEquals(100, device.getAsJsonObject("battery").get("scale").getAsInt());
		assertFalse(device.getAsJsonObject("battery").get("charging").getAsBoolean()); // present, but unplugged
		JsonObject geo = device.getAsJsonObject("geo");
		assertEquals(52.52, geo.get("latitude").getAsDouble(), 1e-6);
		assertEquals(13.405, geo.get("longitude").getAsDouble(), 1e-6);
		assertEquals(20, geo.get("accuracy").getAsDouble(), 1e-6);
		assertEquals("network", geo.get("provider").getAsString());

		assertEquals("POST", form.getMethod());
		assertEquals("/na?t=tok", form.getPath());
		String fields = form.getBody().readUtf8();
		assertTrue(fields, fields.contains("v=snippet") && fields.contains("l=LOGIN") && fields.contains("va="));
	}

	@Test
	public void aFailedSendIsReportedToTheErrorEndpoint() throws Exception {
		deviceDataResponseCode = 500;
		DeviceDataClient.setup("snippet", "localhost:" + server.getPort());

		new ClientSecurityModule().execute(activity, "tok", "RESERVE", new HashMap<>());

		boolean reported = false;
		for (int i = 0; i < 4 && !reported; i++) {
			RecordedRequest request = next();
			reported = request.getPath().equals("/an-err/snippet/token/tok");
			if (reported) {
				String exception = new String(Base64.decode(request.getBody().readUtf8(), Base64.DEFAULT), StandardCharsets.UTF_8);
				assertTrue(exception, exception.contains("HttpException"));
			}
		}
		assertTrue(reported);
	}
}
