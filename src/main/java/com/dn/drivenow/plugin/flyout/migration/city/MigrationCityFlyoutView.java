/*
 * Adds to the migration flyout contract one call that sets action button visibility from a single
 * flag.
 */
package com.dn.drivenow.plugin.flyout.migration.city;

import com.dn.drivenow.plugin.flyout.migration.BaseMigrationFlyoutView;

public interface MigrationCityFlyoutView extends BaseMigrationFlyoutView {

    void setupActionButtonVisibility(boolean isAbleToTakeActionImmediately);
}
