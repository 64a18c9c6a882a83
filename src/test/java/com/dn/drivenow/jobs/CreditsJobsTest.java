package com.dn.drivenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dn.drivenow.JobApp;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.SxDnSession;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.event.Handle3DSBuyPackageEvent;
import com.dn.drivenow.event.action.ShowBonusMinutesEvent;
import com.dn.drivenow.event.action.ShowMonetaryCreditsOverviewEvent;
import com.dn.drivenow.event.action.ShowUriContentEvent;
import com.dn.drivenow.plugin.bonusminutes.BonusMinutesFragment;
import com.dn.drivenow.plugin.credits.minutes.overview.MinutesCreditsOverviewFragment;
import com.dn.drivenow.plugin.credits.minutes.packages.history.MinutesPackagesHistoryFragment;
import com.dn.drivenow.plugin.credits.monetary.overview.MonetaryCreditsOverviewFragment;
import com.dn.drivenow.plugin.credits.monetary.packages.MonetaryPackageHistoryFragment;
import com.dn.drivenow.plugin.credits.offers.PackagesOffersFragment;
import com.dn.drivenow.plugin.credits.offers.buy.BuyPackageFragment;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.dn.drivenow.plugincontroller.action.ShowBuyPackageOffersEvent;
import com.dn.drivenow.plugincontroller.action.ShowMinutesCreditsOverviewEvent;
import com.dn.drivenow.plugincontroller.action.ShowPackageHistoryEvent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;

/** Minute and monetary credits, minutes packages (history, cancel, buy) and bonus minutes behind the goodbye check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreditsJobsTest {
	private static final SxDnAccountType PRIVATE = SxDnAccountType.PRIVATE;
	private JobApp app;

	@After
	public void tearDown() {
		app.stop();
	}

	private void start() {
		app = JobApp.start();
		app.login();
	}

	/** The stand-in's answer to one of its crm endpoints (GET, or POST with a JSON body), read with the session's token. */
	private JsonObject crm(String path, String postBody) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(app.backend.url() + "crm/" + path + (path.contains("?") ? "&" : "?") + "auth=" + SxDnSession.getAuthToken()).openConnection();
		if (postBody != null) {
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			try (OutputStream out = c.getOutputStream()) {
				out.write(postBody.getBytes(StandardCharsets.UTF_8));
			}
		}
		return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	/** Taps the list row (or button) that shows the given text, as a finger on it would. */
	private void tapText(String text) {
		View view = JobApp.findText(app.activity.getWindow().getDecorView(), text);
		assertNotNull("not shown: " + text + "\n" + app.screen(), view);
		while (!view.isClickable()) view = (View) view.getParent();
		app.tap(view);
	}


	@Test
	public void minuteCreditsOverviewSumsBonusMinutesAndPackages() throws Exception {
		start();
		app.post(new ShowMinutesCreditsOverviewEvent(PRIVATE));
		app.runUntil("minute credits", () -> app.fragment(MinutesCreditsOverviewFragment.class) != null && app.shows("79 min"));

		assertTrue(app.shows("Bonus minutes") && app.shows("15 min") && app.shows("64 min"));
		assertEquals("79 min", crm("credits/overview/minutes?account=private", null).get("totalAmount").getAsString());
	}

	@Test
	public void packagesHistoryCancelsTheRunningSaverAfterConfirming() throws Exception {
		start();
		crm("credits/packages/offers/buy", "{\"account\":\"private\",\"packageId\":\"offer-saver-200\"}");
		app.post(new ShowMinutesCreditsOverviewEvent(PRIVATE));
		app.runUntil("minute credits", () -> app.shows("279 min"));
		tapText("Packages");
		app.runUntil("packages history", () -> app.fragment(MinutesPackagesHistoryFragment.class) != null && app.shows("Saver 200"));

		View row = JobApp.findText(app.activity.getWindow().getDecorView(), "Saver 200");
		while (row.findViewById(R.id.packageHistoryOverflowButton) == null) row = (View) row.getParent();
		app.tap(row.findViewById(R.id.packageHistoryOverflowButton));
		Menu overflow = ShadowPopupMenu.getLatestPopupMenu().getMenu();
		MenuItem cancel = overflow.findItem(R.id.item_package_current_history_drawer_action_button_2);
		assertTrue(cancel.isVisible() && "Cancel package".contentEquals(cancel.getTitle()));
		overflow.performIdentifierAction(cancel.getItemId(), 0); // the tap on "Cancel package"
		app.run(500);
		AlertDialog dialog = (AlertDialog) app.fragment(TextDialogFragment.class).getDialog();
		app.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		app.runUntil("canceled", () -> app.backend.requestLog().toString().contains("POST /crm/credits/packages/cancel"));
		app.runUntil("shown canceled", () -> app.shows("Canceled, expires on"));
		assertEquals("canceled", crm("credits/packages?account=private", null).getAsJsonArray("current").get(0).getAsJsonObject().get("subscriptionState").getAsString());
	}

	@Test
	public void buyAMinutesPackageFromTheOffers() throws Exception {
		start();
		app.post(new ShowBuyPackageOffersEvent(PRIVATE));
		app.runUntil("offers", () -> app.fragment(PackagesOffersFragment.class) != null && app.shows("300 minutes"));
		tapText("300 minutes");
		app.runUntil("offer details", () -> app.fragment(BuyPackageFragment.class) != null);
		app.runUntil("legal text", () -> app.shows("300 driving minutes, valid for 6 months") && app.shows("I accept the terms and conditions"));
		app.tap(app.activity.findViewById(R.id.fragmentPackageOfferGtcAcceptCheckBox));
		app.tap(app.activity.findViewById(R.id.fragmentPackageOfferBuyPackageButton));
		app.runUntil("bought", () -> app.fragment(BuyPackageFragment.class) == null);

		JsonObject bought = crm("credits/packages?account=private", null).getAsJsonArray("current").get(0).getAsJsonObject();
		assertEquals("300 minutes", bought.get("name").getAsString());
		assertEquals(300, bought.get("remainingMinutes").getAsInt());
	}

	@Test
	public void aPackageThatAsksFor3DSecureIsBoughtAfterTheVerification() throws Exception {
		start();
		app.post(new ShowBuyPackageOffersEvent(PRIVATE));
		app.runUntil("offers", () -> app.shows("Saver 500"));
		tapText("Saver 500");
		app.runUntil("offer details", () -> app.fragment(BuyPackageFragment.class) != null && app.shows("I accept the terms and conditions"));
		app.tap(app.activity.findViewById(R.id.fragmentPackageOfferGtcAcceptCheckBox));
		app.tap(app.activity.findViewById(R.id.fragmentPackageOfferBuyPackageButton));
		app.runUntil("verify payment", () -> app.fragment(TextDialogFragment.class) != null);
		app.tap(((AlertDialog) app.fragment(TextDialogFragment.class).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		String page = app.event(ShowUriContentEvent.class).getUri().toString();
		assertTrue(page, page.matches(java.util.regex.Pattern.quote(app.backend.url().replace("http:", "https:"))
				+ "to/3ds\\?country=de&language=en&paymenttoken=[^&]+&origin=buypackageoffer"));
		assertEquals(1, crm("credits/packages?account=private", null).getAsJsonArray("current").size());

		app.post(new Handle3DSBuyPackageEvent(true)); // the app link the 3-D Secure page returns to
		app.runUntil("bought", () -> app.fragment(BuyPackageFragment.class) == null);
		assertEquals("Saver 500", crm("credits/packages?account=private", null).getAsJsonArray("current").get(0).getAsJsonObject().get("name").getAsString());
	}

	@Test
	public void buyingWithoutAcceptingTheTermsStaysDisabled() {
		start();
		app.post(new ShowBuyPackageOffersEvent(PRIVATE));
		app.runUntil("offers", () -> app.shows("100 minutes"));
		tapText("100 minutes");
		app.runUntil("offer details", () -> app.fragment(BuyPackageFragment.class) != null);
		app.run(2000);

		View buy = app.activity.findViewById(R.id.fragmentPackageOfferBuyPackageButton);
		assertFalse(buy.isEnabled()); // a disabled button takes no tap
		app.tap(app.activity.findViewById(R.id.fragmentPackageOfferGtcAcceptCheckBox));
		assertTrue(buy.isEnabled());
		app.tap(app.activity.findViewById(R.id.fragmentPackageOfferGtcAcceptCheckBox));
		assertFalse(buy.isEnabled());
		assertFalse(app.backend.requestLog().toString().contains("offers/buy"));
	}

	@Test
	public void monetaryCreditsOverviewAndCreditPackages() throws Exception {
		start();
		app.post(new ShowMonetaryCreditsOverviewEvent(PRIVATE));
		app.runUntil("monetary credits", () -> app.fragment(MonetaryCreditsOverviewFragment.class) != null && app.shows("12,30 €"));
		tapText("Credit packages");
		app.runUntil("credit packages", () -> app.fragment(MonetaryPackageHistoryFragment.class) != null && app.shows("Credit package 50 €"));

		assertEquals("12,30 €", crm("credits/monetary/packages?account=private", null).get("currentTotalAmount").getAsString());
	}

	@Test
	public void bonusMinutesListCurrentAndExpired() throws Exception {
		start();
		app.post(new ShowBonusMinutesEvent(PRIVATE));
		app.runUntil("bonus minutes", () -> app.fragment(BonusMinutesFragment.class) != null && app.shows("Recommend a friend: Thanks for recommending us"));

		assertTrue(app.shows("Welcome: Welcome minutes"));
		assertEquals(1, crm("credits/bonusminutes?account=private", null).getAsJsonArray("current").size());
	}
}
