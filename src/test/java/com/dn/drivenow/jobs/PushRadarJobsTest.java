package com.dn.drivenow.jobs;

import static com.dn.drivenow.jobs.PushJobsTest.notifications;
import static com.dn.drivenow.jobs.PushJobsTest.push;
import static com.dn.drivenow.jobs.PushJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dn.drivenow.JobApp;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.SxDnSession;
import com.dn.drivenow.appkit.model.SxDnCarRadar;
import com.dn.drivenow.appkit.model.SxDnLocation;
import com.dn.drivenow.event.CarRadarDoCreateEvent;
import com.dn.drivenow.notifications.NotificationType;
import com.dn.drivenow.plugin.actionsheetdialog.ActionSheetDialogFragment;
import com.dn.drivenow.plugin.flyout.carradar.CarRadarFlyoutFragment;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.dn.drivenow.plugincontroller.action.ShowCarRadarFlyoutEvent;
import com.dn.drivenow.util.EventUtils;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.GraphicsMode;

/** Car radar pushes, the tap, the Reserve and Delete actions; the notifications-disabled dialog of the car radar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushRadarJobsTest {
	private static final String CAR = "WBY1Z21000V100001";
	private JobApp app;

	@After
	public void tearDown() {
		ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
		app.stop();
	}

	/** The app's Picasso fetches Google's static maps (maps.googleapis.com, out of reach here) from the stand-in of Google's web APIs. */
	private void pointStaticMapsAtTheStandIn() {
		Downloader network = new OkHttp3Downloader(new OkHttpClient());
		Picasso picasso = new Picasso.Builder(RuntimeEnvironment.getApplication()).downloader(new Downloader() {
			@Override
			public Response load(Uri uri, int networkPolicy) throws IOException {
				return network.load(Uri.parse(uri.toString().replace("https://maps.googleapis.com/maps/api/", app.backend.googleApiUrl())), networkPolicy);
			}

			@Override
			public void shutdown() {
				network.shutdown();
			}
		}).build();
		ReflectionHelpers.setStaticField(Picasso.class, "singleton", picasso);
	}

	/** The customer has a business account too: the app asks which account to reserve with; the first one is chosen. */
	static void chooseFirstAccount(JobApp app) {
		app.runUntil("account asked", () -> app.fragment(ActionSheetDialogFragment.class) != null);
		RecyclerView accounts = app.fragment(ActionSheetDialogFragment.class).requireView().findViewById(R.id.actionSheetRecyclerView);
		app.runUntil("accounts listed", () -> accounts.findViewHolderForAdapterPosition(0) != null);
		app.tap(accounts.findViewHolderForAdapterPosition(0).itemView);
	}

	@Test
	public void aFoundCarPushShowsTheCarAndItsReserveActionReservesIt() {
		app = JobApp.start();
		app.login();
		pointStaticMapsAtTheStandIn();
		push("click_action", "radar_found_car", "car_id", CAR, "latitude", "52.5219", "longitude", "13.4132", "title", "Car radar", "body", "Anna is close to you");
		// the notification waits for the static map image (the stand-in has none: the notification comes without it)
		app.runUntil("notification shown", () -> notifications().getNotification(CAR, NotificationType.CAR_RADAR.getId()) != null);

		Notification found = notifications().getNotification(CAR, NotificationType.CAR_RADAR.getId());
		assertEquals("Anna is close to you", found.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		tap(app, found.contentIntent);
		app.runUntil("car shown", () -> app.shows("B-DN 1001"));
		assertNull(app.backend.reservation());

		tap(app, found.actions[0].actionIntent);
		chooseFirstAccount(app);
		app.runUntil("reserved", () -> app.backend.reservation() != null);
		assertTrue(app.backend.reservation().toString().contains(CAR));
	}

	@Test
	public void withNotificationsOffTheRadarAsksToTurnThemOn() {
		app = JobApp.start();
		app.login();
		shadowOf(PushJobsTest.manager()).setNotificationsEnabled(false); // the user switched them off in the system settings
		app.post(new ShowCarRadarFlyoutEvent()); // the map's car radar button
		app.runUntil("radar flyout", () -> app.fragment(CarRadarFlyoutFragment.class) != null);
		View create = app.fragment(CarRadarFlyoutFragment.class).requireView().findViewById(R.id.carRadarActionButtonPositive);
		app.runUntil("radar placed on the map", create::isEnabled);
		app.tap(create);
		app.run(2000);

		assertNotNull(app.screen(), app.fragment(TextDialogFragment.class));
		assertFalse(app.backend.requestLog().stream().anyMatch(l -> l.startsWith("POST /radars")));
	}

	/** The Delete action comes with the radar's no-car push (the found-car push offers Reserve only); it deletes the radar the app knows. */
	@Test
	public void theNoCarPushsDeleteActionDeletesTheRadar() {
		app = CarRadarJobsTest.startInBerlin();
		app.post(new CarRadarDoCreateEvent(new SxDnCarRadar(null, new SxDnLocation(52.5219f, 13.4132f), 500, "6099", null, null))); // the flyout's create
		app.runUntil("radar created", () -> app.backend.radar(SxDnSession.getInstallationId()) != null && EventUtils.getCarRadar() != null);
		push("click_action", "radar_no_car", "title", "Car radar", "body", "No car found near Alexanderplatz");
		Notification none = notifications().getNotification("NO_CAR", NotificationType.CAR_RADAR.getId());
		assertEquals(1, none.actions.length);
		assertEquals("Notification car radar delete action", none.actions[0].title.toString());

		tap(app, none.actions[0].actionIntent);
		app.runUntil("radar deleted", () -> app.backend.radar(SxDnSession.getInstallationId()) == null);
		assertTrue(app.backend.requestLog().stream().anyMatch(l -> l.startsWith("DELETE /radars/")));
		assertNull(notifications().getNotification("NO_CAR", NotificationType.CAR_RADAR.getId()));
	}
}
