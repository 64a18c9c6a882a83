/*
 * Declares the address bundle argument and an injector that gives each search fragment a new
 * presenter.
 */
package com.dn.drivenow.plugin.flyout.carradar.search

import android.os.Bundle

import me.zenrario.extras.bundle.BundleExtra

var Bundle.address by BundleExtra.String("arg_address")

fun CarRadarAddressSearchFragment.injectWith(savedInstanceState: Bundle?) {
    searchPresenter = CarRadarAddressSearchPresenter()
}
