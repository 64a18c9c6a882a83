/*
 * Wires ForgotPasswordFragment to its layout. It looks up the email layout, email field, reset
 * button and close button under source. It puts three of them in the fragment's fields and gives
 * the field, reset button and close button handlers that call the fragment's emailTextChanged,
 * onResetPasswordClicked and closeFragmentClicked. It keeps its own references to each view that
 * got a listener so unbind can detach exactly what it attached. unbind also nulls the fragment's
 * fields and may run only once.
 */
package com.dn.drivenow.plugin.login.forgotpassword;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.google.android.material.textfield.TextInputLayout;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
    public ForgotPasswordFragment target;

    /**
     * The email field and its watcher are kept together so unbind can remove the same watcher
     * instance that was added.
     */
    public View view7f0901b5;
    public TextWatcher view7f0901b5TextWatcher;
    public View view7f0901b4;
    public View view7f09018c;

    @UiThread
    public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
        this.target = target;

        View view;
        target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.forgotPassword_emailInputLayout, "field 'emailInputLayout'", TextInputLayout.class);
        // Throws if the id is missing under source; the description string names the field and
        // method in that error message.
        view = Utils.findRequiredView(source, R.id.forgotPassword_emailInputEditText, "field 'emailInputEditText' and method 'emailTextChanged'");
        target.emailInputEditText = Utils.castView(view, R.id.forgotPassword_emailInputEditText, "field 'emailInputEditText'", EditText.class);
        view7f0901b5 = view;
        // Only afterTextChanged forwards, which matches the fragment's AFTER_TEXT_CHANGED handler;
        // the other two callbacks are left empty.
        view7f0901b5TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.emailTextChanged(editable);
            }
        };
        ((TextView) view).addTextChangedListener(view7f0901b5TextWatcher);
        view = Utils.findRequiredView(source, R.id.forgotPassword_resetPasswordButton, "field 'resetPasswordButton' and method 'onResetPasswordClicked'");
        target.resetPasswordButton = Utils.castView(view, R.id.forgotPassword_resetPasswordButton, "field 'resetPasswordButton'", ButtonWithProgress.class);
        view7f0901b4 = view;
        // The debouncing listener drops a second click that arrives before the first is handled,
        // so a quick double tap sends one reset request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onResetPasswordClicked();
            }
        });

        // The close button has no field on the fragment, so it is kept only here for unbind.
        view = Utils.findRequiredView(source, R.id.forgotPassword_closeFragment, "method 'closeFragmentClicked'");
        view7f09018c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.closeFragmentClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgotPasswordFragment target = this.target;
        // A second unbind fails here because the first cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emailInputLayout = null;
        target.emailInputEditText = null;
        target.resetPasswordButton = null;

        ((TextView) view7f0901b5).removeTextChangedListener(view7f0901b5TextWatcher);
        view7f0901b5TextWatcher = null;
        view7f0901b5 = null;
        view7f0901b4.setOnClickListener(null);
        view7f0901b4 = null;
        view7f09018c.setOnClickListener(null);
        view7f09018c = null;
    }
}
