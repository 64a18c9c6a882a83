/*
 * Connects a DateTimePickerFlyoutFragment to a shared presenter and stores its flyout config in
 * Bundles as a Parcelable extra.
 */
package com.dn.drivenow.plugin.flyout.datetimepicker

import android.os.Bundle
import com.dn.drivenow.model.DateTimePickerFlyoutConfig
import com.dn.drivenow.util.lazyWeak
import me.zenrario.extras.bundle.BundleExtra

var Bundle.flyoutConfig by BundleExtra.Parcelable<DateTimePickerFlyoutConfig>()

var lazyWeakPresenter by lazyWeak {
    DateTimePickerFlyoutPresenter()
}

fun DateTimePickerFlyoutFragment.injectWith(savedInstanceState: Bundle?) {
    presenter = lazyWeakPresenter!!
    // A config already on the shared presenter takes priority over the fragment arguments, so a
    // recreated fragment keeps it.
    presenter.flyoutConfig = presenter.flyoutConfig ?: arguments?.flyoutConfig
}

fun DateTimePickerFlyoutFragment.saveWith(outState: Bundle) {
    outState.flyoutConfig = presenter.flyoutConfig
}
