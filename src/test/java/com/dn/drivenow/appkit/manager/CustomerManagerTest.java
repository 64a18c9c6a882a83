package com.dn.drivenow.appkit.manager;

import static com.dn.drivenow.appkit.AppkitBackend.EMAIL;
import static com.dn.drivenow.appkit.AppkitBackend.LANGUAGE;
import static com.dn.drivenow.appkit.AppkitBackend.PASSWORD;
import static com.dn.drivenow.appkit.AppkitBackend.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dn.drivenow.appkit.AppkitBackend;
import com.dn.drivenow.appkit.manager.customer.SxDnCustomerManager;
import com.dn.drivenow.appkit.manager.security.OnResendReceivedListener;
import com.dn.drivenow.appkit.manager.security.OnVerifyCodeReceivedListener;
import com.dn.drivenow.appkit.model.SxDnForgotPasswordResponse;
import com.dn.drivenow.appkit.model.SxDnLoginResponse;
import com.dn.drivenow.appkit.model.SxDnLogoutResponse;
import com.dn.drivenow.appkit.model.SxDnRecommendFriendConditions;
import com.dn.drivenow.appkit.model.SxDnSuccessableResponse;
import com.dn.drivenow.appkit.model.SxDnVerifyCodeResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SxDnCustomerManager and SxDnSecurityManager against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CustomerManagerTest {
	private final AppkitBackend backend = new AppkitBackend();

	@After
	public void tearDown() {
		backend.stop();
	}

	private SxDnLoginResponse login() {
		return ok(SxDnCustomerManager.OnUserLoginReceivedListener.class, l -> backend.customer.login(EMAIL, PASSWORD, LANGUAGE, "inst-test", l));
	}

	@Test
	public void loginAndLogout() {
		SxDnLoginResponse login = login();
		assertNotNull(login.getAuth());
		assertEquals(backend.standIn.authToken(), login.getAuth());
		assertEquals(backend.standIn.customer().get("uuid").getAsString(), login.getCustomerUUID());
		assertNull(login.getSessionId());

		SxDnLogoutResponse logout = ok(SxDnCustomerManager.OnUserLogoutReceivedListener.class,
				l -> backend.customer.logout(login.getAuth(), LANGUAGE, "inst-test", l));
		assertTrue(logout.isSuccess());
		assertNull(backend.standIn.authToken());
	}

	@Test
	public void forgotPasswordAndRecommendAFriend() {
		SxDnForgotPasswordResponse reset = ok(SxDnCustomerManager.OnForgotPasswordReceivedListener.class,
				l -> backend.customer.forgotPassword(EMAIL, LANGUAGE, l));
		assertTrue(reset.isSuccess());
		assertTrue(backend.standIn.requestLog().contains("POST /customers/password_reset?language=en -> 200"));

		SxDnRecommendFriendConditions recommend = ok(SxDnCustomerManager.OnRecommendFriendConditionsReceivedListener.class,
				l -> backend.customer.getRecommendFriendConditions(backend.token(), l));
		assertEquals("MAXM42", recommend.getCode());
		assertEquals(backend.standIn.url() + "r/MAXM42", recommend.getUrl());
		assertTrue(recommend.getText().contains("MAXM42"));
	}

	@Test
	public void twoFactorLoginResendAndVerify() {
		backend.standIn.setTwoFactorEnabled(true);
		SxDnLoginResponse login = login();
		assertNull(login.getAuth());
		assertNotNull(login.getSessionId());
		assertEquals("We have sent a code to +49 151 **** 89.", login.getMessage());

		SxDnSuccessableResponse sms = ok(OnResendReceivedListener.class, l -> backend.security.resendSMS(login.getSessionId(), l));
		SxDnSuccessableResponse email = ok(OnResendReceivedListener.class, l -> backend.security.resendEmail(login.getSessionId(), l));
		assertTrue(sms.isSuccess() && email.isSuccess());
		assertNull(backend.standIn.authToken());

		SxDnVerifyCodeResponse verified = ok(OnVerifyCodeReceivedListener.class,
				l -> backend.security.verifyCode(login.getSessionId(), backend.standIn.twoFactorCode(), l));
		assertTrue(verified.isSuccess());
		assertEquals(backend.standIn.authToken(), verified.getToken());
		assertEquals(backend.standIn.customer().get("uuid").getAsString(), verified.getCustomerUUID());
	}
}
