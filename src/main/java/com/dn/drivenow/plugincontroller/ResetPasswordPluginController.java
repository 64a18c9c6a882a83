/*
 * Sends a forgot-password request for the e-mail in a UserDoResetPasswordEvent and reports the
 * outcome as a UserResetPasswordReturnedEvent, which carries the throwable on failure.
 * beginRequest here and endRequest in the listener keep requests from overlapping.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.appkit.manager.customer.SxDnCustomerManager;
import com.dn.drivenow.appkit.model.SxDnForgotPasswordResponse;
import com.dn.drivenow.event.UserDoResetPasswordEvent;
import com.dn.drivenow.event.UserResetPasswordReturnedEvent;
import com.dn.drivenow.util.LanguageUtils;

import org.greenrobot.eventbus.Subscribe;

public class ResetPasswordPluginController extends AbstractServerRequestPluginController {

    public SxDnCustomerManager customerManager;

    public SxDnCustomerManager.OnForgotPasswordReceivedListener forgotPasswordReceivedListener = new SxDnCustomerManager.OnForgotPasswordReceivedListener() {
        @Override
        public void onSuccess(SxDnForgotPasswordResponse response) {
            endRequest();
            post(new UserResetPasswordReturnedEvent());
        }

        @Override
        public void onCanceled(Throwable throwable) {

        }

        @Override
        public void onFailure(Throwable throwable) {
            endRequest();
            post(new UserResetPasswordReturnedEvent(throwable));
        }
    };

    public ResetPasswordPluginController(SxDnCustomerManager customerManager) {
        this.customerManager = customerManager;
    }

    @Subscribe
    public void onEvent(UserDoResetPasswordEvent userDoResetPasswordEvent) {
        // Reset events that arrive while a request is running are dropped, not queued.
        if (isRequestRunning()) return;
        beginRequest();
        customerManager.forgotPassword(userDoResetPasswordEvent.getEmail(), LanguageUtils.getUserLanguageCode(), forgotPasswordReceivedListener);
    }
}
