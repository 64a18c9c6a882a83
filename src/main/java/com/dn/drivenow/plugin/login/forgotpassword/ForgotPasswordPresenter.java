package com.dn.drivenow.plugin.login.forgotpassword;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.event.BackButtonDoPressEvent;
import com.dn.drivenow.event.UserDoResetPasswordEvent;
import com.dn.drivenow.event.UserResetPasswordReturnedEvent;
import com.dn.drivenow.event.action.dialog.ShowResetPasswordSuccessfulDialogEvent;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.dn.drivenow.util.ErrorUtils;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.presenter.EventListeningChildPresenter;
import com.draledor.common.util.SxValidator;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter of the forgot password fragment
 */
public class ForgotPasswordPresenter extends EventListeningChildPresenter<ForgotPasswordView> {


    public ForgotPasswordPresenter() {
    }


    /**
     * Prefills the field. The keyboard is shown only when the email is blank or invalid, so a
     * valid prefill leaves it hidden.
     */
    public void checkEmailValidity(String email) {
        view.initEmailInputEditText(email);
        if (isEmailValid(email)) return;
        view.showSoftKeyboard();
    }

    public void onCloseButtonClicked() {
        SxEventBus.postEvent(new BackButtonDoPressEvent(true));

    }

    /**
     * Method called when the user touches the "Reset password" button
     */
    public void doResetPassword(final String email) {
        // Tracked on every tap, including taps with an invalid email.
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Authentication", "LostPasswordClick");

        // Runs before the validity check so an invalid email shows the error and a valid one
        // clears it.
        updateErrorMessage(email);

        if (isEmailValid(email)) {

            view.hideSoftKeyboard();
            requestResetPassword(email);
        }
    }

    /**
     * Method called when the reset password request has returned.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final UserResetPasswordReturnedEvent event) {
        // The indicator stops on both success and failure. A null error means success.
        view.setResetPasswordProgressIndicator(false);

        if (event.getError() != null) {
            onResetPasswordError(event.getError());
        } else {
            post(new ShowResetPasswordSuccessfulDialogEvent());
        }
    }

    /**
     * Method called to perform an action after the reset password request return with an error
     */
    public final void onResetPasswordError(final Throwable throwable) {
        final String error = ErrorUtils.getServerErrorMessage(throwable);
        post(new NotificationPluginController.ShowNotificationEvent(error));
    }

    /**
     * Request password reset from API
     */
    public final void requestResetPassword(final String email) {
        // The indicator is switched on before the request event is posted, and off again in
        // onEvent.
        view.setResetPasswordProgressIndicator(true);

        final UserDoResetPasswordEvent event = new UserDoResetPasswordEvent(email);
        post(event);
    }

    /*
    *
    * Email validity
    *
    * */

    /**
     * Method to check whether the given email is not blank and valid.
     */
    public final boolean isEmailValid(final String email) {
        // isNotBlank rejects null, empty and whitespace-only input before the validator sees it.
        return StringUtils.isNotBlank(email) && SxValidator.isValidEmail(email);
    }

    /**
     * Update error messages below the email input field
     */
    public final void updateErrorMessage(final String email) {
        // The same message is used for blank and malformed addresses.
        final String emailError = isEmailValid(email) ? null :
                DnApplication.getResourceFactory().getString(R.string.login_email_empty_text);
        view.setEmailValidationError(emailError);
    }
}
