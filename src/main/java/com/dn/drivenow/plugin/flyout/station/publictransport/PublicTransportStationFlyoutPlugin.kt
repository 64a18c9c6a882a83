/*
 * Builds the station flyout fragment with the station stored in its argument Bundle, then resets
 * the shared lazyWeakPresenter before returning the fragment.
 */
package com.dn.drivenow.plugin.flyout.station.publictransport

import android.os.Bundle
import com.dn.drivenow.appkit.model.SxDnPublicTransportStation

object PublicTransportStationFlyoutPlugin {

    fun createFragment(publicTransportStation: SxDnPublicTransportStation): PublicTransportStationFlyoutFragment {

        return PublicTransportStationFlyoutFragment().apply {
            arguments = Bundle()
            arguments?.publicTransportStation = publicTransportStation
        }.also {
            lazyWeakPresenter = null
        }
    }
}
