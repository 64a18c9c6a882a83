/*
 * Flyout view contract adding a loading toggle for the action button.
 */
package com.dn.drivenow.plugin.suggestedaction;

import com.dn.drivenow.plugin.flyout.base.BottomFlyoutView;

public interface SuggestedActionFlyoutView extends BottomFlyoutView {
    void setActionButtonLoading(boolean loading);
}
