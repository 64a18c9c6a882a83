/*
 * Immutable event bundling a selected destination, a place and a search string. Each is stored as
 * given without null checks and returned by plain getters.
 */
package com.dn.drivenow.event.sticky;

import com.dn.drivenow.appkit.model.SxDnDestination;
import com.dn.drivenow.model.places.Place;

public class PlanTripDestinationSelectionUpdatedEvent {

    public final SxDnDestination selectedDestination;
    public final Place place;
    public final String searchText;

    public PlanTripDestinationSelectionUpdatedEvent(SxDnDestination selectedDestination,
            Place place, String searchText) {
        this.selectedDestination = selectedDestination;
        this.place = place;
        this.searchText = searchText;
    }

    public Place getPlace() {
        return place;
    }

    public String getSearchText() {
        return searchText;
    }

    public SxDnDestination getSelectedDestination() {
        return selectedDestination;
    }

}
