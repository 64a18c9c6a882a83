package com.dn.drivenow.plugin.login.forgotpassword;

/**
 * View layer of the "forgot password" fragment
 */
public interface ForgotPasswordView {

    /**
     * Notify the view layer of a message to display about the entered email
     * @param error null if the email is valid
     */
    void setEmailValidationError(String error);

    /**
     * Called with true before the reset request is posted and with false when its result arrives,
     * whether it succeeded or failed.
     */
    void setResetPasswordProgressIndicator(boolean progressStatus);

    /**
     * Sets up initial view state regarding prefilling the email input field
     * @param email - email which is initially filled into the email input field
     */
    void initEmailInputEditText(String email);

    /**
     * Shows the soft keyboard
     */
    void showSoftKeyboard();

    /**
     * Method that hides the soft keyboard when the user clicks on the "Reset password" button
     */
    void hideSoftKeyboard();
}
