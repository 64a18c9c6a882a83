package com.dn.drivenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.PopupMenu;


import com.dn.drivenow.JobApp;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.SxDnSession;
import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser;
import com.dn.drivenow.event.action.ShowUserLoginSectionEvent;
import com.dn.drivenow.event.sticky.UserChangedEvent;
import com.dn.drivenow.model.TwoFactorAuthenticationResendType;
import com.dn.drivenow.plugin.authentication.TwoFactorAuthenticationFragment;
import com.dn.drivenow.plugin.login.UserLoginFragment;
import com.dn.drivenow.plugin.login.forgotpassword.ForgotPasswordFragment;
import com.dn.drivenow.plugin.menu.MainMenuFragment;
import com.draledor.common.eventbus.SxEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Login with e-mail and password, two-factor authentication, the magic link, the forgotten password and registration. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobsTest {
	private JobApp app;

	@Before
	public void forgetTheLastTestsUser() throws Exception {
		JobApp.forgetEarlierRuns();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	private UserLoginFragment typeLogin(String password) {
		app.post(new ShowUserLoginSectionEvent());
		UserLoginFragment login = app.fragment(UserLoginFragment.class);
		assertNotNull(app.screen(), login);
		login.emailInputEditText.setText(JobApp.EMAIL);
		login.passwordInputEditText.setText(password);
		app.tap(login.loginButton);
		return login;
	}

	private static SxDnCrmUser user() {
		UserChangedEvent event = SxEventBus.getInstance().getStickyEvent(UserChangedEvent.class);
		return event == null ? null : event.getUser();
	}

	@Test
	public void loginWithEmailAndPasswordLoadsTheProfile() {
		app = JobApp.start();
		typeLogin(JobApp.PASSWORD);
		app.runUntil("profile loaded", () -> user() != null);
		assertEquals(app.backend.authToken(), SxDnSession.getAuthToken());
		assertNull(app.fragment(UserLoginFragment.class));
		assertEquals("Max Mustermann", user().getName());
		assertTrue(AccountJobs.logged(app, "GET /crm/cockpit?", "-> 200"));
	}

	@Test
	public void aWrongPasswordShowsTheError() {
		app = JobApp.start();
		int toasts = ShadowToast.shownToastCount();
		UserLoginFragment login = typeLogin("wrong");
		app.runUntil("refusal shown", () -> ShadowToast.shownToastCount() > toasts);
		assertEquals("The e-mail address or the password is wrong.", ShadowToast.getTextOfLatestToast());
		assertNull(app.backend.authToken());
		assertNotNull(app.fragment(UserLoginFragment.class));
	}

	@Test
	public void twoFactorCodeIsResentBySmsAndEmailAndVerified() {
		app = JobApp.start();
		app.backend.setTwoFactorEnabled(true);
		typeLogin(JobApp.PASSWORD);
		app.runUntil("2FA screen", () -> app.fragment(TwoFactorAuthenticationFragment.class) != null);
		TwoFactorAuthenticationFragment twoFactor = app.fragment(TwoFactorAuthenticationFragment.class);
		for (TwoFactorAuthenticationResendType type : TwoFactorAuthenticationResendType.values()) {
			app.tap(twoFactor.getView().findViewById(R.id.resendCodeOptions));
			PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
			shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(type.ordinal()));
			app.runUntil("resend dialog", () -> AccountJobs.dialogTexts().contains(app.activity.getString(type.getDialogResultTitleResId())));
			ShadowDialog.getLatestDialog().dismiss();
			app.run(500);
		}
		for (int digit : new int[]{R.id.pin_button_one, R.id.pin_button_two, R.id.pin_button_three, R.id.pin_button_four, R.id.pin_button_five, R.id.pin_button_six}) {
			app.tap(twoFactor.getView().findViewById(digit).findViewById(R.id.pin_key_content_layout));
		}
		app.runUntil("logged in", () -> app.backend.authToken() != null && app.fragment(TwoFactorAuthenticationFragment.class) == null);
		assertEquals(app.backend.authToken(), SxDnSession.getAuthToken());
		assertNull(app.fragment(UserLoginFragment.class));
	}

	@Test
	public void magicLinkLogsInAndOpensTheMenu() {
		app = JobApp.start();
		String token = app.backend.issueAuthToken();
		app.activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("drivenow://mobile/authorization?auth=" + token)));
		app.runUntil("menu", () -> app.fragment(MainMenuFragment.class) != null);
		assertEquals(token, SxDnSession.getAuthToken());
	}

	private ForgotPasswordFragment openForgotPassword(String email) {
		app.post(new ShowUserLoginSectionEvent());
		UserLoginFragment login = app.fragment(UserLoginFragment.class);
		login.emailInputEditText.setText(email);
		app.tap(login.forgotPasswordTextView);
		ForgotPasswordFragment forgot = app.fragment(ForgotPasswordFragment.class);
		assertNotNull(app.screen(), forgot);
		return forgot;
	}

	@Test
	public void forgottenPasswordIsReset() {
		app = JobApp.start();
		ForgotPasswordFragment forgot = openForgotPassword(JobApp.EMAIL);
		assertEquals(JobApp.EMAIL, forgot.emailInputEditText.getText().toString());
		app.tap(forgot.resetPasswordButton);
		app.runUntil("success dialog", () -> AccountJobs.dialogTexts().contains("Login reset password success message"));
		assertTrue(app.backend.requestLog().contains("POST /customers/password_reset?language=en -> 200"));
	}

	@Test
	public void anEmptyOrInvalidEmailIsRefused() {
		app = JobApp.start();
		ForgotPasswordFragment forgot = openForgotPassword("");
		app.tap(forgot.resetPasswordButton);
		assertEquals("Login email empty", forgot.emailInputLayout.getError().toString());
		forgot.emailInputEditText.setText("max.mustermann@");
		app.tap(forgot.resetPasswordButton);
		assertEquals("Login email empty", forgot.emailInputLayout.getError().toString());
		assertFalse(AccountJobs.logged(app, "POST /customers/password_reset", ""));
		assertEquals("", AccountJobs.dialogTexts());
	}

	@Test
	public void registrationFromTheLoginScreenOpensInACustomTab() {
		app = JobApp.start();
		AccountJobs.installCustomTabsBrowser();
		AccountJobs.openMenu(app);
		app.tap(app.fragment(MainMenuFragment.class).loginButton);
		app.tap(app.fragment(UserLoginFragment.class).registrationTextView);
		Intent tab = AccountJobs.started(app);
		assertTrue(String.valueOf(tab), AccountJobs.isCustomTab(tab));
		assertTrue(tab.getDataString().startsWith("https://www.carhire.example/appregistration?language=en"));
	}
}
