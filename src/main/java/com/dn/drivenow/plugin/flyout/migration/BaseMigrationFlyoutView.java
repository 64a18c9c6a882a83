/*
 * View contract for migration flyouts: set the title and subtitle text, and turn the image
 * animation on or off.
 */
package com.dn.drivenow.plugin.flyout.migration;

import com.dn.drivenow.plugin.flyout.base.BottomFlyoutView;

public interface BaseMigrationFlyoutView extends BottomFlyoutView {

    void setTitle(String title);

    void setSubtitle(String subtitle);

    void toggleImageAnimation(boolean playAnimation);
}
