/*
 * Extension helpers that pass the station into the fragment through its argument Bundle and hand
 * the fragment a presenter from a shared lazyWeak property, filling in that presenter's station.
 */
@file:JvmName("PublicTransportStationFlyoutPluginKt")

package com.dn.drivenow.plugin.flyout.station.publictransport

import android.os.Bundle
import com.dn.drivenow.appkit.model.SxDnPublicTransportStation
import com.dn.drivenow.util.lazyWeak
import me.zenrario.extras.bundle.BundleExtra
import me.zenrario.extras.bundle.base.Parcelable

internal var Bundle.publicTransportStation by BundleExtra.Parcelable<SxDnPublicTransportStation>()
var lazyWeakPresenter: PublicTransportStationFlyoutPresenter? by lazyWeak { PublicTransportStationFlyoutPresenter() }

fun PublicTransportStationFlyoutFragment.injectWith(savedInstanceState: Bundle?) {
    presenter = lazyWeakPresenter!!.apply {
        // Throws a NullPointerException if the fragment has no arguments or no stored station.
        publicTransportStation = arguments?.publicTransportStation!!
    }
}
