/*
 * Connects a CarRadarFlyoutFragment to its presenter. injectWith takes the presenter from the
 * top-level lazyWeakPresenter and gives it the pending-delete flag from the fragment arguments,
 * the resource factory and the device preferences. It restores presenter state only when the
 * fragment is being recreated.
 */
package com.dn.drivenow.plugin.flyout.carradar

import android.os.Bundle

import com.dn.drivenow.DnApplication
import com.dn.drivenow.persistence.DnDevicePreferences
import com.dn.drivenow.util.lazyWeak

import me.zenrario.extras.bundle.BundleExtra

var lazyWeakPresenter by lazyWeak { CarRadarFlyoutPresenter() }

var Bundle.pendingDeleteAction by BundleExtra.Boolean()

fun CarRadarFlyoutFragment.injectWith(savedInstanceState: Bundle?) {
    presenter = lazyWeakPresenter!!
    // A missing arguments bundle and an absent flag both count as false.
    presenter.setDeleteAction(arguments?.pendingDeleteAction ?: false)
    presenter.resources = DnApplication.getResourceFactory()
    presenter.devicePreferences = DnDevicePreferences.getInstance(DnApplication.getInstance())
    if (savedInstanceState != null) {
        presenter.restoreState()
    }
}
