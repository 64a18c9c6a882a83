/*
 * Fragment for the car radar address search, built on the shared address-search base fragment. It
 * adds its own presenter, tracking name and a request to show the keyboard.
 */
package com.dn.drivenow.plugin.flyout.carradar.search

import android.os.Bundle

import com.dn.drivenow.plugin.search.base.AddressSearchBaseFragment

class CarRadarAddressSearchFragment : AddressSearchBaseFragment(), CarRadarAddressSearchView {
    lateinit var searchPresenter: CarRadarAddressSearchPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that searchPresenter is already set when the
        // base class starts. getPresenter reads this lateinit field and would throw if it were
        // called earlier.
        injectWith(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun getPresenter(): CarRadarAddressSearchPresenter? {
        return searchPresenter
    }

    override fun getViewTrackingName(): String? {
        return "/car_radar_search"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun shouldDisplayKeyboard(): Boolean {
        return true
    }
}
