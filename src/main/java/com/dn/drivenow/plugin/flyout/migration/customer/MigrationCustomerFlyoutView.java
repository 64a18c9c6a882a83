/*
 * Adds to the migration flyout contract one call that sets the action buttons' visibility from a
 * single flag.
 */
package com.dn.drivenow.plugin.flyout.migration.customer;

import com.dn.drivenow.plugin.flyout.migration.BaseMigrationFlyoutView;

public interface MigrationCustomerFlyoutView extends BaseMigrationFlyoutView {

    void setupActionButtonsVisibility(boolean canStayInTheCity);
}
