/*
 * Runs the forgot-password screen: one email field, a reset button and a close button, with all
 * decisions left to a ForgotPasswordPresenter made in the constructor. Taps, the Enter or Done key
 * and text edits go to the presenter. The presenter calls back through the ForgotPasswordView
 * methods at the bottom to show errors, progress and the keyboard. The presenter is started in
 * onViewCreated and stopped in onDestroyView. The email passed to newInstance travels in the
 * arguments bundle and is handed over once the view exists.
 */
package com.dn.drivenow.plugin.login.forgotpassword;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.plugin.base.DnBaseFragment;
import com.dn.drivenow.util.KeyboardUtils;
import com.google.android.material.textfield.TextInputLayout;

import org.apache.commons.lang3.StringUtils;

/**
 * Fragment that allows to reset the user password
 */
public class ForgotPasswordFragment extends DnBaseFragment implements ForgotPasswordView {

    /**
     * Key under which newInstance stores the email and onViewCreated reads it back.
     */
    private static final String ARG_EMAIL = "ARG_EMAIL";


    /**
     * Created in the constructor, so it already exists when any lifecycle callback runs.
     */
    public ForgotPasswordPresenter presenter;

    @BindView(R.id.forgotPassword_emailInputLayout)
    public TextInputLayout emailInputLayout;

    @BindView(R.id.forgotPassword_emailInputEditText)
    public EditText emailInputEditText;

    @BindView(R.id.forgotPassword_resetPasswordButton)
    public ButtonWithProgress resetPasswordButton;

    /**
     * A null or blank email is allowed: the presenter's isEmailValid then returns false, so the
     * keyboard is shown for typing.
     */
    public static ForgotPasswordFragment newInstance(String email) {
        final ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_EMAIL, email);
        fragment.setArguments(args);
        return fragment;
    }

    public ForgotPasswordFragment() {
        presenter = new ForgotPasswordPresenter();
    }

    /*
    *
    * Lifecycle callbacks methods
    *
    * */

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_forgot_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lifts this view in drawing order, so it draws above sibling views with a lower
        // translation Z.
        ViewCompat.setTranslationZ(getView(), 101);
        // start(this) must come before checkEmailValidity, which calls back into this fragment
        // through the presenter.
        presenter.start(this);
        // Expects the arguments set by newInstance; a fragment built any other way has no bundle
        // here.
        presenter.checkEmailValidity(getArguments().getString(ARG_EMAIL));
    }

    @Override
    public void onDestroyView() {
        // Stops the presenter before the base class tears down the view, so no presenter call
        // reaches views being released.
        presenter.stop();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard in case showSoftKeyboard opened it while this screen was shown.
        KeyboardUtils.hideSoftKeyboard(getActivity());
        super.onDestroy();
    }

    @Override
    public String getViewTrackingName() {
        return "/" + "forgot_password";
    }

    /*
    *
    * Click listeners
    *
    * */

    @OnClick(R.id.forgotPassword_closeFragment)

    public void closeFragmentClicked()
    {
        presenter.onCloseButtonClicked();
    }

    @OnClick(R.id.forgotPassword_resetPasswordButton)
    public void onResetPasswordClicked() {
        final String email = emailInputEditText.getText().toString().trim();
        presenter.doResetPassword(email);
    }

    @OnTextChanged(value = R.id.forgotPassword_emailInputEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void emailTextChanged(final Editable emailField) {
        // Blank text keeps the current state: after an empty submit shows the error, typing "a"
        // clears it, and deleting back to empty does not bring it back.
        if (StringUtils.isBlank(emailField.toString())) {
            return;
        }

        // Turning error display off as well as nulling the text also removes the space the layout
        // keeps for the message.
        emailInputLayout.setErrorEnabled(false);
        emailInputLayout.setError(null);
    }

    /**
     * Attached in initEmailInputEditText. An Enter key event or the IME Done action takes the same
     * path as tapping the button, and returning true consumes the event.
     */
    public TextView.OnEditorActionListener enterButtonActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                    || (actionId == EditorInfo.IME_ACTION_DONE)) {
                onResetPasswordClicked();
                return true;
            }
            return false;
        }
    };


    /*
    *
    * Interface methods
    *
    * */

    @Override
    public void setEmailValidationError(final String error) {
        // A null error, sent by the presenter for a valid email, removes the message.
        emailInputLayout.setError(error);
    }

    @Override
    public void setResetPasswordProgressIndicator(final boolean progressStatus) {
        // Set true when the request is posted and false once the presenter receives
        // UserResetPasswordReturnedEvent, with or without an error.
        resetPasswordButton.setLoading(progressStatus);
    }

    @Override
    public void initEmailInputEditText(final String email) {
        // The listener is attached only here, so Enter or Done does nothing until the presenter
        // has called this method.
        emailInputEditText.setOnEditorActionListener(enterButtonActionListener);
        emailInputEditText.setText(email);
        emailInputEditText.requestFocus();
    }

    @Override
    public void showSoftKeyboard() {
        KeyboardUtils.showSoftKeyboardWithDelay(getActivity(), emailInputEditText);
    }

    @Override
    public void hideSoftKeyboard() {
        KeyboardUtils.hideSoftKeyboard(getActivity());
    }
}
