package com.dn.drivenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.dn.drivenow.JobApp;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.SxDnSession;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.event.action.ShowMonetaryVouchersEvent;
import com.dn.drivenow.plugin.monetaryvouchers.MonetaryVouchersFragment;
import com.dn.drivenow.plugin.redeem.RedeemVoucherFragment;
import com.dn.drivenow.plugincontroller.action.ShowRedeemVoucherEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Vouchers list and redeeming a voucher code behind the goodbye check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoucherJobsTest {
	private JobApp app;

	@After
	public void tearDown() {
		app.stop();
	}

	/** Logs in and opens the vouchers list as the credits overview's "Vouchers" row does. */
	private void openVouchers() {
		app = JobApp.start();
		app.login();
		app.post(new ShowMonetaryVouchersEvent(SxDnAccountType.PRIVATE));
		app.runUntil("vouchers", () -> app.fragment(MonetaryVouchersFragment.class) != null && app.shows("Christmas voucher"));
	}

	/** The stand-in's current vouchers of the private account. */
	private JsonArray currentVouchers() throws Exception {
		String json = new String(new URL(app.backend.url() + "crm/credits/vouchers?account=private&auth=" + SxDnSession.getAuthToken()).openStream().readAllBytes(), StandardCharsets.UTF_8);
		return JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("current");
	}

	private View redeemButton() {
		app.tap(app.activity.findViewById(R.id.fragmentMonetaryVoucherRedeemVoucher));
		app.runUntil("redeem voucher", () -> app.fragment(RedeemVoucherFragment.class) != null);
		return app.activity.findViewById(R.id.redeemVoucherButton);
	}

	@Test
	public void vouchersListShowsTheExpiredVoucher() throws Exception {
		openVouchers();
		assertTrue(app.shows("Expired on"));
		assertEquals(0, currentVouchers().size());
	}

	@Test
	public void redeemingAVoucherCodeFromTheMenuAddsItsCredit() throws Exception {
		app = JobApp.start();
		app.login();
		app.post(new ShowRedeemVoucherEvent()); // the main menu's "redeem voucher" item
		app.runUntil("redeem voucher", () -> app.fragment(RedeemVoucherFragment.class) != null);
		((EditText) app.activity.findViewById(R.id.redeemVoucherInputView)).setText("WELCOME10");
		app.tap(app.activity.findViewById(R.id.redeemVoucherButton));
		app.runUntil("vouchers list", () -> app.fragment(MonetaryVouchersFragment.class) != null && app.shows("Welcome voucher 10 €"));

		assertEquals("Welcome voucher 10 €", currentVouchers().get(0).getAsJsonObject().get("name").getAsString());
	}

	@Test
	public void anEmptyOrUnknownCodeIsRefused() throws Exception {
		openVouchers();
		View redeem = redeemButton();
		assertFalse(redeem.isEnabled());
		((EditText) app.activity.findViewById(R.id.redeemVoucherInputView)).setText("NOSUCHCODE");
		app.tap(redeem);
		app.runUntil("refused", () -> "This voucher code does not exist.".equals(ShadowToast.getTextOfLatestToast()));

		assertTrue(app.backend.requestLog().toString().contains("POST /crm/credits/vouchers/redeem?language=en -> 404"));
		assertEquals(0, currentVouchers().size());
		assertTrue(app.fragment(RedeemVoucherFragment.class) != null);
	}
}
