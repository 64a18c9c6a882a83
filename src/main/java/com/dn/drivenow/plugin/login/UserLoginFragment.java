package com.dn.drivenow.plugin.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.plugin.base.DnBaseFragment;
import com.dn.drivenow.util.KeyboardUtils;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The user login screen (shown by the ShowUserLoginPluginController, closed by the AuthorizationPluginController
 * once the login succeeded): email, password, login; links open the forgotten password screen and the registration.
 */
public class UserLoginFragment extends DnBaseFragment implements UserLoginView {

    public UserLoginPresenter presenter;

    public View closeButton;
    public TextInputLayout emailInputLayout;
    public EditText emailInputEditText;
    public TextInputLayout passwordInputLayout;
    public EditText passwordInputEditText;
    public ButtonWithProgress loginButton;
    public TextView forgotPasswordTextView;
    public TextView registrationTextView;

    public UserLoginFragment() {
        presenter = new UserLoginPresenter();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewCompat.setTranslationZ(view, 100);

        closeButton = view.findViewById(R.id.userLogin_closeFragment);
        emailInputLayout = view.findViewById(R.id.userLogin_emailInputLayout);
        emailInputEditText = view.findViewById(R.id.userLogin_emailInputEditText);
        passwordInputLayout = view.findViewById(R.id.userLogin_passwordInputLayout);
        passwordInputEditText = view.findViewById(R.id.userLogin_passwordInputEditText);
        loginButton = view.findViewById(R.id.userLogin_loginButton);
        forgotPasswordTextView = view.findViewById(R.id.userLogin_forgotPasswordTextView);
        registrationTextView = view.findViewById(R.id.userLogin_registrationTextView);

        closeButton.setOnClickListener(v -> presenter.onCloseButtonClicked());
        loginButton.setOnClickListener(v -> onLoginClicked());
        forgotPasswordTextView.setOnClickListener(v -> presenter.onForgotPasswordClicked(getEmail()));
        registrationTextView.setOnClickListener(v -> presenter.onRegistrationClicked());
        passwordInputEditText.setOnEditorActionListener(enterButtonActionListener);
        emailInputEditText.addTextChangedListener(emailTextWatcher);
        passwordInputEditText.addTextChangedListener(passwordTextWatcher);

        presenter.start(this);
    }

    @Override
    public void onDestroyView() {
        presenter.stop();
        emailInputEditText.removeTextChangedListener(emailTextWatcher);
        passwordInputEditText.removeTextChangedListener(passwordTextWatcher);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        KeyboardUtils.hideSoftKeyboard(getActivity());
        super.onDestroy();
    }

    @Override
    public String getViewTrackingName() {
        return "/login";
    }

    public final String getEmail() {
        return emailInputEditText.getText().toString();
    }

    public final String getPassword() {
        return passwordInputEditText.getText().toString();
    }

    public void onLoginClicked() {
        presenter.onLoginClicked(getEmail(), getPassword());
    }

    public final TextView.OnEditorActionListener enterButtonActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                    || actionId == EditorInfo.IME_ACTION_DONE) {
                onLoginClicked();
                return true;
            }
            return false;
        }
    };

    public final TextWatcher emailTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > 0) {
                setEmailValidationError(null);
            }
        }
    };

    public final TextWatcher passwordTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > 0) {
                setPasswordMissing(false);
            }
        }
    };

    // region UserLoginView
    @Override
    public void setEmailValidationError(String error) {
        emailInputLayout.setError(error);
        emailInputLayout.setErrorEnabled(error != null);
    }

    @Override
    public void setPasswordMissing(boolean missing) {
        if (missing) {
            passwordInputEditText.requestFocus();
        }
        passwordInputLayout.setErrorEnabled(missing);
    }

    @Override
    public void setLoginProgressIndicator(boolean loading) {
        loginButton.setLoading(loading);
    }

    @Override
    public void clearPassword() {
        passwordInputEditText.setText("");
    }

    @Override
    public void hideSoftKeyboard() {
        KeyboardUtils.hideSoftKeyboard(getActivity());
    }
    // endregion UserLoginView

    /**
     * A {@link TextWatcher} that only needs {@link #afterTextChanged(Editable)}.
     */
    public abstract static class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }
    }
}
