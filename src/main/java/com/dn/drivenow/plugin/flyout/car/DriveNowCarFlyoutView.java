/*
 * Car flyout view contract adding reservation progress and login-dependent action buttons.
 */
package com.dn.drivenow.plugin.flyout.car;

public interface DriveNowCarFlyoutView extends BaseCarFlyoutView {

    void setReservationProgressIndicator(final boolean visible);

    void updateActionButtons(final boolean isUserLoggedIn);
}
