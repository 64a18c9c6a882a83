package com.dn.drivenow.plugin.login;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.event.BackButtonDoPressEvent;
import com.dn.drivenow.event.UserDoLoginEvent;
import com.dn.drivenow.event.UserLoginRequestReturnedEvent;
import com.dn.drivenow.event.action.ClearPasswordEvent;
import com.dn.drivenow.event.action.RegistrationStartEvent;
import com.dn.drivenow.event.action.ShowForgotPasswordEvent;
import com.dn.drivenow.plugincontroller.action.ShowTwoFactorAuthenticationEvent;
import com.draledor.common.eventbus.presenter.EventListeningChildPresenter;
import com.draledor.common.util.SxValidator;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter of the user login screen: checks the input and asks for a login ({@link UserDoLoginEvent}).
 * The outcome is handled elsewhere (the AuthorizationPluginController reports an error or, on success, closes the
 * screen; a two factor authentication opens its own screen); here the progress indicator stops.
 */
public class UserLoginPresenter extends EventListeningChildPresenter<UserLoginView> {

    public boolean loginRunning = false;

    public void onLoginClicked(String email, String password) {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Authentication", "LoginClick");

        if (loginRunning) {
            return;
        }

        final boolean emailValid = isEmailValid(email);
        final boolean passwordGiven = StringUtils.isNotBlank(password);

        view.setEmailValidationError(emailValid ? null
                : DnApplication.getResourceFactory().getString(R.string.login_email_empty_text));
        view.setPasswordMissing(!passwordGiven);

        if (!emailValid || !passwordGiven) {
            return;
        }

        view.hideSoftKeyboard();
        setLoginRunning(true);
        post(new UserDoLoginEvent(email.trim(), password));
    }

    public void onForgotPasswordClicked(String email) {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Authentication", "ForgotPasswordClick");
        view.hideSoftKeyboard();
        post(new ShowForgotPasswordEvent(StringUtils.trimToEmpty(email)));
    }

    public void onRegistrationClicked() {
        view.hideSoftKeyboard();
        post(new RegistrationStartEvent());
    }

    public void onCloseButtonClicked() {
        view.hideSoftKeyboard();
        post(new BackButtonDoPressEvent(true));
    }

    public final boolean isEmailValid(String email) {
        return StringUtils.isNotBlank(email) && SxValidator.isValidEmail(email.trim());
    }

    public final void setLoginRunning(boolean running) {
        loginRunning = running;
        if (view != null) {
            view.setLoginProgressIndicator(running);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserLoginRequestReturnedEvent event) {
        setLoginRunning(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowTwoFactorAuthenticationEvent event) {
        setLoginRunning(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearPasswordEvent event) {
        view.clearPassword();
    }
}
