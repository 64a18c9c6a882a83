package com.dn.drivenow.plugin.fingerprintdialog;

/**
 * <p>
 * Interface representing a View for fingerprint based authentication.
 */
public interface FingerprintView {
    /**
     * Sets the icon next to the message text.
     *
     * @param resourceId resource id of the icon
     */
    void setStatusIcon(int resourceId);

    /**
     * Sets the message text along with its text color.
     *
     * @param resourceId resource id of the message
     * @param colorId    resource id of the color
     */
    void setStatusText(int resourceId, int colorId);

    /**
     * Dismisses the view.
     */
    void dismiss();
}
