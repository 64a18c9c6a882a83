package com.dn.drivenow.plugin.login;

/**
 * View layer of the user login screen.
 */
public interface UserLoginView {

    /**
     * Shows the message below the email field (null: the email is fine).
     */
    void setEmailValidationError(String error);

    /**
     * Marks the password field as missing (false: it is fine).
     */
    void setPasswordMissing(boolean missing);

    void setLoginProgressIndicator(boolean loading);

    void clearPassword();

    void hideSoftKeyboard();
}
