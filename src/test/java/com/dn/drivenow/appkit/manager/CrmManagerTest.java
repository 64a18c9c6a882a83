package com.dn.drivenow.appkit.manager;

import static com.dn.drivenow.appkit.AppkitBackend.LANGUAGE;
import static com.dn.drivenow.appkit.AppkitBackend.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dn.drivenow.appkit.AppkitBackend;
import com.dn.drivenow.appkit.manager.crm.OnBonusMinutesReceivedListener;
import com.dn.drivenow.appkit.manager.crm.OnBuyPackageReceivedListener;
import com.dn.drivenow.appkit.manager.crm.OnCrmUserReceivedListener;
import com.dn.drivenow.appkit.manager.crm.OnMinutesCreditsOverviewReceivedListener;
import com.dn.drivenow.appkit.manager.crm.OnMonetaryCreditsOverviewReceivedListener;
import com.dn.drivenow.appkit.manager.crm.OnMonetaryVouchersReceivedListener;
import com.dn.drivenow.appkit.manager.crm.OnPackagesHistoryReceivedListener;
import com.dn.drivenow.appkit.manager.crm.OnPackagesOffersReceivedListener;
import com.dn.drivenow.appkit.manager.crm.OnRedeemVoucherReceivedListener;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.appkit.model.SxDnBonusMinutes;
import com.dn.drivenow.appkit.model.SxDnBuyPackageResponse;
import com.dn.drivenow.appkit.model.SxDnMonetaryItems;
import com.dn.drivenow.appkit.model.SxDnRecommendWithType;
import com.dn.drivenow.appkit.model.SxDnRedeemVoucherSuccessResponse;
import com.dn.drivenow.appkit.model.SxDnVoucherCategory;
import com.dn.drivenow.appkit.model.crm.credits.SxDnCreditsOverview;
import com.dn.drivenow.appkit.model.crm.credits.SxDnCreditsOverviewItem;
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackagesHistory;
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackagesOffers;
import com.dn.drivenow.appkit.model.crm.user.SxDnAccountItem;
import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser;
import com.dn.drivenow.appkit.model.dlcs.SxDnDlcsDrivingStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SxDnCrmManager against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CrmManagerTest {
	private static final SxDnAccountType PRIVATE = SxDnAccountType.PRIVATE;
	private final AppkitBackend backend = new AppkitBackend();
	private final String token = backend.token();

	@After
	public void tearDown() {
		backend.stop();
	}

	private SxDnCreditsOverview minutesOverview() {
		return ok(OnMinutesCreditsOverviewReceivedListener.class, l -> backend.crm.getMinutesCreditsOverview(token, LANGUAGE, PRIVATE, l));
	}

	@Test
	public void profileCockpit() {
		SxDnCrmUser user = ok(OnCrmUserReceivedListener.class, l -> backend.crm.getCrmUser(token, LANGUAGE, true, true, l));
		assertEquals("Max Mustermann", user.getName());
		assertEquals(5, user.getAccounts().getPrivateAccount().size());
		SxDnAccountItem trips = user.getAccounts().getPrivateAccount().get(0);
		assertEquals(SxDnAccountItem.Type.LAST_TRIPS, trips.getType());
		assertEquals("1 trips", trips.getDetails());
		assertEquals("79 min", user.getAccounts().getPrivateAccount().get(1).getDetails());
		assertEquals(5, user.getAccounts().getBusinessAccount().size());
		assertEquals(SxDnDlcsDrivingStatus.Status.VALID, user.getDlcsStatus().getTenantStatus().getStatus());
		assertEquals("Austria", user.getDlcsStatus().getRoamingStatuses().get(0).getCountryName());
		assertEquals(backend.standIn.customer().get("uuid").getAsString(), user.getExactTargetInfo().getSubscriberKey());
		assertEquals(SxDnRecommendWithType.BONUS_MINUTES, user.getRecommendWith());
		assertTrue(user.getHasBusinessBilling());
	}

	@Test
	public void creditsPackagesOffersAndBuy() {
		SxDnCreditsOverview minutes = minutesOverview();
		assertEquals("79 min", minutes.getTotalAmount());
		assertEquals(SxDnCreditsOverviewItem.Type.PACKAGES, minutes.getItems().get(1).getType());
		SxDnCreditsOverview money = ok(OnMonetaryCreditsOverviewReceivedListener.class, l -> backend.crm.getMonetaryCreditsOverview(token, LANGUAGE, PRIVATE, l));
		assertEquals("12,30 €", money.getTotalAmount());
		SxDnMonetaryItems creditPackages = ok(OnMonetaryVouchersReceivedListener.class, l -> backend.crm.getMonetaryPackagesHistory(token, LANGUAGE, PRIVATE, l));
		assertEquals("Credit package 50 €", creditPackages.getCurrent().get(0).getName());

		SxDnPackagesOffers offers = ok(OnPackagesOffersReceivedListener.class, l -> backend.crm.getPackagesOffers(token, LANGUAGE, l));
		assertEquals(2, offers.getPrepaid().getItems().size());
		assertEquals("29,00 €", offers.getPrepaid().getItems().get(0).getPrice());
		assertEquals("offer-saver-200", offers.getSavings().getItems().get(0).getId());

		SxDnBuyPackageResponse bought = ok(OnBuyPackageReceivedListener.class, l -> backend.crm.postBuyPackage(token, LANGUAGE, PRIVATE,
				AppkitBackend.clientInfo(), "offer-prepaid-300", null, l));
		assertNull(bought.getPaymentToken());
		SxDnPackagesHistory history = ok(OnPackagesHistoryReceivedListener.class, l -> backend.crm.getMinutesPackagesHistory(token, LANGUAGE, PRIVATE, l));
		assertEquals(2, history.getCurrent().size());
		assertEquals("300 minutes", history.getCurrent().get(0).getName());
		assertEquals(300, (int) history.getCurrent().get(0).getRemainingMinutes());
		assertEquals(1, history.getExpired().size());
		assertEquals("379 min", minutesOverview().getTotalAmount());
	}

	@Test
	public void redeemVouchers() {
		SxDnRedeemVoucherSuccessResponse money = ok(OnRedeemVoucherReceivedListener.class, l -> backend.crm.postRedeemVoucher(token, LANGUAGE, PRIVATE, "WELCOME10", l));
		assertEquals(SxDnVoucherCategory.MONETARY_CREDITS, money.getCategory());
		SxDnMonetaryItems vouchers = ok(OnMonetaryVouchersReceivedListener.class, l -> backend.crm.getMonetaryVouchers(token, LANGUAGE, PRIVATE, l));
		assertEquals(1, vouchers.getCurrent().size());
		assertEquals("Welcome voucher 10 €", vouchers.getCurrent().get(0).getName());
		assertEquals("10,00 €", vouchers.getCurrentTotalAmount());

		SxDnRedeemVoucherSuccessResponse minutes = ok(OnRedeemVoucherReceivedListener.class, l -> backend.crm.postRedeemVoucher(token, LANGUAGE, PRIVATE, "BONUS30", l));
		assertEquals(SxDnVoucherCategory.BONUS_MINUTES, minutes.getCategory());
		SxDnBonusMinutes bonus = ok(OnBonusMinutesReceivedListener.class, l -> backend.crm.getUserBonusMinutes(token, LANGUAGE, PRIVATE, l));
		assertEquals(2, bonus.getCurrent().size());
		assertEquals("30 bonus minutes", bonus.getCurrent().get(0).name);
		assertEquals(30, bonus.getCurrent().get(0).remaining);
		assertEquals("109 min", minutesOverview().getTotalAmount());
	}
}
