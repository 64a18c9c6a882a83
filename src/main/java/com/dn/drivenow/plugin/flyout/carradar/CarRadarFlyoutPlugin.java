/*
 * Singleton factory that builds the car radar flyout fragment. It stores the pending-delete flag
 * in a fresh arguments bundle and clears the lazily held weak presenter before returning.
 */
package com.dn.drivenow.plugin.flyout.carradar;

import android.os.Bundle;

public final class CarRadarFlyoutPlugin {

    public static final CarRadarFlyoutPlugin INSTANCE = new CarRadarFlyoutPlugin();

    private CarRadarFlyoutPlugin() {
        super();
    }

    public final CarRadarFlyoutFragment createFragment(final boolean hasPendingDeleteAction) {
        final CarRadarFlyoutFragment fragment = new CarRadarFlyoutFragment();

        fragment.setArguments(new Bundle());
        {
            final Bundle arguments = fragment.getArguments();
            // The null check guards the read back, though a bundle was set just above.
            if (arguments != null) {
                CarRadarFlyoutPluginKt.setPendingDeleteAction(arguments, hasPendingDeleteAction);
            }
        }
        {
            CarRadarFlyoutPluginKt.setLazyWeakPresenter(null);
        }

        return fragment;
    }
}
