package com.dn.drivenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dn.drivenow.JobApp;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.appkit.model.SxDnCar;
import com.dn.drivenow.appkit.util.GsonFactory;
import com.dn.drivenow.event.MapItemSelectedEvent;
import com.dn.drivenow.event.ReservationOptionsDoUpdateHourlyPackageEvent;
import com.dn.drivenow.event.ReservationRequestDoRunEvent;
import com.dn.drivenow.event.action.ShowDestinationSectionEvent;
import com.dn.drivenow.event.action.ShowUriContentEvent;
import com.dn.drivenow.event.action.dialog.ShowForcedBusinessAccountDialogEvent;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.plugin.plantrip.destination.DestinationFragment;
import com.dn.drivenow.plugin.plantrip.destination.search.DestinationSearchFragment;
import com.dn.drivenow.plugin.plantrip.insurance.InsuranceFragment;
import com.dn.drivenow.plugin.plantrip.overview.PlanTripOverviewFragment;
import com.dn.drivenow.plugin.plantrip.packages.hourly.HourlyPackagesFragment;
import com.dn.drivenow.plugin.plantrip.packages.partner.PartnerPackageDetailsFragment;
import com.dn.drivenow.plugin.plantrip.packages.partner.PartnerPackagesFragment;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.dn.drivenow.plugincontroller.action.dialog.ShowAccountTypeSwitchEvent;
import com.draledor.common.eventbus.SxEventBus;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Plan trip behind the goodbye check: overview, destination, insurance, packages, account. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlanTripJobsTest {
	private static final String CAR = "WBY1Z21000V100001";
	private JobApp app;

	@After
	public void tearDown() {
		app.stop();
	}

	/** Logs in and reserves the Berlin i3 as the car flyout's reserve button does; the plan trip overview opens. */
	private void reserve() {
		if (app == null) app = JobApp.start();
		app.login();
		Car car = new Car(GsonFactory.createStandardGson().fromJson(app.backend.car(CAR), SxDnCar.class));
		SxEventBus.postStickyEvent(new MapItemSelectedEvent(car));
		app.post(new ReservationRequestDoRunEvent(car));
		app.runUntil("plan trip overview", () -> app.fragment(PlanTripOverviewFragment.class) != null && app.shows("Pay per minute"));
	}

	private JsonObject options() {
		return app.backend.reservation().getAsJsonObject("options");
	}

	/** Taps the shown row, card or button with the given text (the front-most one), as a finger on it would. */
	private void tapText(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View view = dialog != null && dialog.isShowing() ? JobApp.findText(dialog.getWindow().getDecorView(), text) : null;
		view = view != null ? view : JobApp.findText(app.activity.getWindow().getDecorView(), text);
		assertNotNull("not shown: " + text + "\n" + app.screen(), view);
		while (!view.isClickable()) view = (View) view.getParent();
		app.tap(view);
	}


	private void tapId(int id) {
		app.tap(app.activity.findViewById(id));
	}

	@Test
	public void overviewShowsTheOptionsAndOpensThePricingLink() {
		reserve();
		assertTrue(app.shows("Hourly package") && app.shows("Partner package"));
		TextView pricing = app.activity.findViewById(R.id.pricingDetailsTextView);
		assertEquals("*BMW i3: 0,31 €/min driving, 0,15 €/min parking. All Prices", pricing.getText().toString());
		Spanned text = (Spanned) pricing.getText();
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(pricing);
		app.run(500);

		assertTrue(app.event(ShowUriContentEvent.class).getUri().toString().contains("/to/app-pricing?city="));
		assertTrue(app.backend.requestLog().toString().contains("GET /v9/reservation/options"));
		assertEquals("reserved", app.backend.reservationStatus());
	}

	@Test
	public void destinationSearchedAmongFavoritesRecentsAndPlacesShowsInTheOverview() {
		reserve();
		app.post(new ShowDestinationSectionEvent(true)); // the overview's destination row
		app.runUntil("destination", () -> app.fragment(DestinationFragment.class) != null);
		tapId(R.id.fragment_plan_trip_destination_textview);
		app.runUntil("destination search", () -> app.fragment(DestinationSearchFragment.class) != null && app.shows("Home"));
		assertTrue(app.shows("Office") && app.shows("Kurfürstendamm 21, 10719 Berlin"));

		((EditText) app.activity.findViewById(R.id.address_search_input)).setText("Brandenburger");
		app.runUntil("place found", () -> app.shows("Brandenburger Tor"));
		tapText("Brandenburger Tor");
		app.runUntil("destination chosen", () -> app.fragment(DestinationSearchFragment.class) == null && app.shows("Pariser Platz 1"));
		tapId(R.id.fragment_plan_trip_destination_save_button);
		app.runUntil("saved", () -> app.fragment(DestinationFragment.class) == null);

		assertTrue(options().getAsJsonObject("destination").get("address").getAsString().contains("Pariser Platz 1"));
		assertTrue(app.shows("Pariser Platz 1"));
	}

	@Test
	public void reducedExcessInsuranceIsAddedAndRemoved() {
		reserve();
		tapText("Plantrip overview insurance");
		app.runUntil("insurance", () -> app.fragment(InsuranceFragment.class) != null);
		tapId(R.id.book_button);
		app.runUntil("booked", () -> app.fragment(InsuranceFragment.class) == null);
		assertTrue(options().get("insuranceActivated").getAsBoolean());
		assertTrue(app.shows("1,00 € per trip"));

		tapText("Plantrip overview insurance");
		app.runUntil("insurance", () -> app.fragment(InsuranceFragment.class) != null);
		tapId(R.id.remove_button);
		app.runUntil("removed", () -> app.fragment(InsuranceFragment.class) == null);
		assertFalse(options().get("insuranceActivated").getAsBoolean());
	}

	@Test
	public void hourlyPackageIsChosenAndCanceledAgain() {
		reserve();
		tapText("Hourly package");
		app.runUntil("hourly packages", () -> app.fragment(HourlyPackagesFragment.class) != null && app.shows("3 hours"));
		tapText("3 hours");
		tapId(R.id.book_button);
		app.runUntil("booked", () -> app.fragment(HourlyPackagesFragment.class) == null && app.shows("3 hours"));
		assertEquals("3 hours", options().getAsJsonObject("package").get("title").getAsString());

		tapText("Pay per minute"); // the cancel packages dialog
		AlertDialog dialog = (AlertDialog) app.fragment(TextDialogFragment.class).getDialog();
		app.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		app.runUntil("canceled", () -> !options().has("package"));
	}

	@Test
	public void partnerPackageDetailsAndOption() {
		reserve();
		tapText("Partner package");
		app.runUntil("partner packages", () -> app.fragment(PartnerPackagesFragment.class) != null && app.shows("Airport package"));
		tapText("Airport package");
		app.runUntil("details", () -> app.fragment(PartnerPackageDetailsFragment.class) != null);
		assertTrue(app.shows("Your rental ends at the airport parking without the airport fee.") && app.shows("Only valid at the marked airport parking."));
		tapText("Terminal 2");
		tapId(R.id.fragment_details_partner_package_content_actions_book_package);
		app.runUntil("booked", () -> app.fragment(PartnerPackageDetailsFragment.class) == null && options().has("package"));

		assertEquals("Airport package", options().getAsJsonObject("package").get("title").getAsString());
	}

	@Test
	public void billingSwitchesToBusinessAfterTheAccountSwitchDialog() {
		reserve();
		app.post(new ReservationOptionsDoUpdateHourlyPackageEvent("hp-3h")); // with a booked package the switch asks first
		app.runUntil("package", () -> options().has("package") && app.shows("3 hours"));
		app.post(new ShowAccountTypeSwitchEvent(SxDnAccountType.PRIVATE, false)); // the flyout's "Private" option
		tapText("Business");
		AlertDialog dialog = (AlertDialog) app.fragment(TextDialogFragment.class).getDialog();
		app.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		app.runUntil("business", () -> "business".equals(options().getAsJsonObject("account").get("id").getAsString()));
		app.runUntil("business shown", () -> app.shows("Business"));
	}

	@Test
	public void aCustomerBilledToBusinessOnlyIsToldSoAndOkKeepsBusiness() {
		app = JobApp.start();
		app.backend.setCustomerField("businessForced", new JsonPrimitive(true)); // the employer bills every trip to the business account
		reserve();
		app.runUntil("forced dialog", () -> app.fragment(TextDialogFragment.class) != null);
		assertNotNull(app.event(ShowForcedBusinessAccountDialogEvent.class));
		AlertDialog dialog = (AlertDialog) app.fragment(TextDialogFragment.class).getDialog();
		assertNotNull(JobApp.findText(dialog.getWindow().getDecorView(), app.activity.getString(R.string.dialog_forced_business_account_description_text)));
		app.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE)); // "OK" only closes it
		app.runUntil("closed", () -> app.fragment(TextDialogFragment.class) == null);

		assertTrue(app.fragment(PlanTripOverviewFragment.class) != null && app.shows("Business"));
		assertEquals("business", options().getAsJsonObject("account").get("id").getAsString());
		assertFalse(app.backend.requestLog().stream().anyMatch(l -> l.startsWith("POST /v9/reservation/options")));
	}

	@Test
	public void anExpiredSessionLeavesTheInsuranceOff() {
		reserve();
		tapText("Plantrip overview insurance");
		app.runUntil("insurance", () -> app.fragment(InsuranceFragment.class) != null);
		app.backend.expireAuthTokens();
		tapId(R.id.book_button);
		app.runUntil("session expired message", () -> "Your session has expired. Please log in again.".equals(ShadowToast.getTextOfLatestToast()));

		assertTrue(app.backend.requestLog().stream().anyMatch(l -> l.startsWith("POST /v9/reservation/options") && l.endsWith("-> 401")));
		assertNotNull(app.fragment(InsuranceFragment.class));
		assertFalse(app.backend.reservation().getAsJsonObject("options").get("insuranceActivated").getAsBoolean());
	}
}
