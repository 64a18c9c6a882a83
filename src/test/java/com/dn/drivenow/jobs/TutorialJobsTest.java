package com.dn.drivenow.jobs;

import static com.dn.drivenow.jobs.MapJobSteps.CLARA;
import static com.dn.drivenow.jobs.TripJobsTest.reservation;
import static com.dn.drivenow.jobs.TripJobsTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dn.drivenow.JobApp;
import com.dn.drivenow.R;
import com.dn.drivenow.event.AnalyticsEventTrackingEvent;
import com.dn.drivenow.event.action.ShowCarTutorialEvent;
import com.dn.drivenow.plugin.cartutorial.CarTutorialChapterDetailsFragment;
import com.dn.drivenow.plugin.cartutorial.CarTutorialFragment;
import com.dn.drivenow.plugin.checkdamages.CheckDamagesFragment;
import com.dn.drivenow.plugin.checkdamages.pictogram.CheckDamagesPictogramFragment;
import com.dn.drivenow.plugin.fuelingtutorial.FuelingTutorialDetailsFragment;
import com.dn.drivenow.plugin.fuelingtutorial.FuelingTutorialFragment;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The damages (list and pictogram), the car tutorial and its chapters, the fueling tutorial and refuel mode (a fuel car). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialJobsTest {
	static final String ANNA = "WBY1Z21000V100001"; // Anna: BMW i3 at 82 % charge with one scratch
	private JobApp app;

	@After
	public void tearDown() {
		app.stop();
	}

	@Test
	public void checkTheDamagesInTheListAndOnThePictogram() {
		app = reservation(ANNA, false);
		tapText(app, R.string.reservation_flyout_check_damages_action);
		app.runUntil("damages screen", () -> app.fragment(CheckDamagesFragment.class) != null);
		app.runUntil("damages listed", () -> app.shows("scratch") || app.shows("door"), 15000);
		// the tabs: pictogram first, then the list; each tap tracks the tab it opens
		tapText(app, R.string.check_damages_list);
		tapText(app, R.string.check_damages_pictogram);
		app.run(2000);
		synchronized (app.events.events) { // delayed posts arrive on the bus's executor thread
			assertEquals(Arrays.asList("ListViewClick", "PictureViewClick"), app.events.events.stream().filter(e -> e instanceof AnalyticsEventTrackingEvent
					&& ((AnalyticsEventTrackingEvent) e).getCategory().equals("Damages")).map(e -> ((AnalyticsEventTrackingEvent) e).getAction()).collect(Collectors.toList()));
		}
		assertEquals(0, app.fragment(CheckDamagesFragment.class).viewPager.getCurrentItem());
		CheckDamagesPictogramFragment pictogram = app.fragment(CheckDamagesPictogramFragment.class);
		app.runUntil("damage on the pictogram", () -> pictogram.pictogramView.damageSpots.size() == 1);
		assertTrue(app.backend.requestLog().toString().contains("GET /v3/cars/" + ANNA + "/pictogram?auth=" + app.backend.authToken() + " -> 200"));
		assertTrue(app.backend.requestLog().toString().contains("GET /v3/cars/" + ANNA + "/damages?"));
	}

	@Test
	public void theCarTutorialListsItsChaptersAndShowsOne() {
		app = reservation(ANNA, true);
		app.post(new ShowCarTutorialEvent()); // what the flyout's help item posts
		app.runUntil("chapters", () -> app.shows("Starting the BMW i3") && app.shows("Ending your rental"));
		tapText(app, "Starting the BMW i3");
		app.runUntil("chapter details", () -> app.fragment(CarTutorialChapterDetailsFragment.class) != null && app.shows("Tap Open in the app when you stand next to Anna (B-DN 1001)."));
		assertTrue(app.screen(), app.shows("Press the start button with your foot on the brake until READY shows."));
	}

	@Test
	public void refuelingAFuelCarShowsTheTutorialWithTheFuelCardPinAndPutsTheCarInRefuelMode() {
		app = reservation(CLARA, true); // Clara: BMW 1er (diesel) at 18 %, refuelling enabled
		tapText(app, R.string.reservation_flyout_fueling_action);
		app.runUntil("refuel mode", () -> app.backend.requestLog().contains("POST /v3/cars/" + CLARA + "/refuel -> 200"));
		assertEquals(100, app.backend.car(CLARA).get("fuelLevelInPercent").getAsInt());
		app.runUntil("fueling sections", () -> app.fragment(FuelingTutorialFragment.class) != null && app.shows("Find a petrol station"));
		tapText(app, "Pay with the fuel card");
		app.runUntil("fueling details", () -> app.fragment(FuelingTutorialDetailsFragment.class) != null
				&& app.shows("Use the fuel card in the glove box with the PIN 4711. Only diesel."));
	}

	@Test
	public void theCarTutorialWithAnExpiredSessionShowsTheMessageAndCloses() {
		app = reservation(ANNA, true);
		app.backend.expireAuthTokens();
		app.post(new ShowCarTutorialEvent());
		app.runUntil("tutorial refused", () -> app.backend.requestLog().toString().contains("/tutorial?") && app.fragment(CarTutorialFragment.class) == null);
		assertEquals("Your session has expired. Please log in again.", ShadowToast.getTextOfLatestToast());
		assertNull(app.fragment(CarTutorialChapterDetailsFragment.class));
	}
}
