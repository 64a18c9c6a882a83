/*
 * Car radar flyout view contract: address loading state and link, and the action button's title,
 * subtitle, enabled state, loading state and visibility, optionally animated.
 */
package com.dn.drivenow.plugin.flyout.carradar;

import com.dn.drivenow.plugin.flyout.base.BottomFlyoutView;

public interface CarRadarFlyoutView extends BottomFlyoutView {

    public void setAddressLoading(final boolean loading);

    void setAddressLink(final String address);

    void setActionButtonTitle(final String title, final String subTitle);

    public void setActionButtonEnabled(final boolean enabled, final boolean animated);

    void setActionButtonLoading(boolean isLoading, boolean animated);

    void setActionButtonVisibility(boolean actionButtonVisibility);
}
