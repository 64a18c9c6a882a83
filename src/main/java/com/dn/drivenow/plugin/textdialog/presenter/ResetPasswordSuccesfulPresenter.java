/*
 * Confirms that a password reset succeeded, using the reset action string as the title. OK posts a
 * DetachFragmentEvent naming ForgotPasswordFragment, and there is no negative label.
 */
package com.dn.drivenow.plugin.textdialog.presenter;

import com.dn.drivenow.R;
import com.dn.drivenow.base.DnResources;
import com.dn.drivenow.plugin.login.forgotpassword.ForgotPasswordFragment;
import com.draledor.common.eventbus.event.DetachFragmentEvent;

public class ResetPasswordSuccesfulPresenter extends TextDialogPresenterResourceBased {

    public ResetPasswordSuccesfulPresenter(DnResources resources) {
        super(resources);
    }

    @Override
    public int getTitleResId() {
        return R.string.login_reset_password_action;
    }

    @Override
    public int getPositiveTextResId() {
        return R.string.word_ok;
    }

    @Override
    public int getNegativeTextResId() {
        return ERROR_RESOURCE;
    }

    @Override
    public String getMainText() {
        return getStringResource(R.string.login_reset_password_success_message);
    }

    @Override
    public String getViewTrackingName() {
        return "/dialog_reset_password_successful";
    }

    @Override
    public void doPositiveAction() {
        // Passing the fragment class rather than an instance means this presenter needs no
        // reference to the fragment itself.
        postEvent(new DetachFragmentEvent(ForgotPasswordFragment.class));
    }

}
