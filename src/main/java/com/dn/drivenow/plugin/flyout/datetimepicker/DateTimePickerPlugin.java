/*
 * Creates the date-time picker flyout fragment with its configuration stored in the argument
 * bundle, and exposes this through the shared INSTANCE.
 */
package com.dn.drivenow.plugin.flyout.datetimepicker;

import android.os.Bundle;

import com.dn.drivenow.model.DateTimePickerFlyoutConfig;

public final class DateTimePickerPlugin {

    public static final DateTimePickerPlugin INSTANCE = new DateTimePickerPlugin();

    /**
     * Creates a new {@link DateTimePickerFlyoutFragment}.
     *
     * @param config flyout configuration
     * @return new instance of {@link DateTimePickerFlyoutFragment}
     */
    public final DateTimePickerFlyoutFragment createFragment(DateTimePickerFlyoutConfig config) {
        DateTimePickerFlyoutFragment result = new DateTimePickerFlyoutFragment();

        Bundle flyoutConfig = new Bundle();
        // The bundle is set first, so getArguments returns it and setFlyoutConfig can write the
        // config into it.
        result.setArguments(flyoutConfig);

        Bundle args = result.getArguments();

        if (args != null) {
            DateTimePickerPluginKt.setFlyoutConfig(args, config);
        }

        // Runs on every creation after the arguments are in place, passing null as the lazy weak
        // presenter.
        DateTimePickerPluginKt.setLazyWeakPresenter(null);

        return result;
    }

}
