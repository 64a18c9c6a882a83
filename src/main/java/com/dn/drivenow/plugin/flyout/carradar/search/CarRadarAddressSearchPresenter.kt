/*
 * Presenter for the car radar address search. Clicks on favorites and on search results both end
 * in postResultsAndExitSearch. That method posts the chosen address with its converted coordinates
 * as a CarRadarAddressSearchReturnedEvent, then asks for the view's fragment to be detached. List
 * rows are built as destination items.
 */
package com.dn.drivenow.plugin.flyout.carradar.search

import androidx.fragment.app.Fragment

import com.dn.drivenow.appkit.model.SxDnLocation
import com.dn.drivenow.event.CarRadarAddressSearchReturnedEvent
import com.dn.drivenow.location.LocationFactory
import com.dn.drivenow.model.Favorite
import com.dn.drivenow.model.places.Place
import com.dn.drivenow.plugin.search.base.AddressSearchBasePresenter
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemSearchDestination
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemSearchResult
import com.dn.drivenow.tracking.CarRadarTracking
import com.draledor.common.eventbus.event.DetachFragmentEvent

class CarRadarAddressSearchPresenter : AddressSearchBasePresenter() {

    override fun getGenericListSearchItem(
        favorite: Favorite,
        state: Favorite.State,
        searchedAddress: String
    ): GenericListItem? = GenericListItemSearchDestination(favorite, state, searchedAddress)

    override fun onFavoriteClicked(favorite: Favorite) {
        val addressLabel = favorite.address
        val location = favorite.location

        // location is nullable on Favorite, so a favorite without one throws here before any event
        // is posted.
        postResultsAndExitSearch(addressLabel, location!!)
    }

    override fun onSearchResultClicked(address: String, location: SxDnLocation, place: Place?) {
        postResultsAndExitSearch(address, location)
    }

    fun postResultsAndExitSearch(address: String, location: SxDnLocation) {
        val cooBike = LocationFactory.latLngFrom(location)
        post(CarRadarAddressSearchReturnedEvent(address, cooBike))

        // With no view attached, only the result event is posted. Otherwise the view is cast to
        // Fragment so that its class can name the fragment to detach.
        view?.let {
            val flyout = it as Fragment
            post(DetachFragmentEvent(flyout.javaClass))
        }
    }

    override fun trackDestinationAddressClicked(type: GenericListItemSearchResult.Type?) {
        // Only FAVORITE is tracked as a favorite click; null and every other type go to the result
        // tracker.
        when (type) {
            GenericListItemSearchResult.Type.FAVORITE -> CarRadarTracking.addressSearchFavoriteClick()
            else -> CarRadarTracking.addressSearchResultClick()
        }
    }
}
