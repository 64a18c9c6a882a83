/*
 * Builds the list rows for the parking-space car list: car rows, empty and error rows, and group
 * titles. The text for empty rows and titles comes from string resources, so each row carries
 * ready-to-show text.
 */
package com.dn.drivenow.plugin.flyout.parkingspace;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.event.action.ShowCarDetailsEvent;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.model.ParkingSpace;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemCarItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemEmptyCarItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemErrorCarItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemGroupTitle;
import com.dn.drivenow.util.text.TextSearchQuery;

public class ParkingSpaceListItemFactory {
    public static GenericListItemCarItem newCarItem(Car car, ParkingSpace parkingSpace, TextSearchQuery searchQuery) {
        // Each car row carries the event to post when tapped, with the car and its parking space
        // identifier. The search query is passed through to the row. parkingSpace must be
        // non-null.
        return new GenericListItemCarItem(car, new ShowCarDetailsEvent(car, parkingSpace.getIdentifier()), searchQuery);
    }

    public static GenericListItem newEmptyCarItem(boolean searchActive) {
        String title;
        String subtitle;
        // The empty row has its own wording when a search is active, so "no search hits" reads
        // differently from "no cars at all".
        if (searchActive) {
            title = DnApplication.getResourceFactory().getString(R.string.parking_space_flyout_empty_title_search_active);
            subtitle = DnApplication.getResourceFactory().getString(R.string.parking_space_flyout_empty_subtitle_search_active);
        } else {
            title = DnApplication.getResourceFactory().getString(R.string.parking_space_flyout_empty_title);
            subtitle = DnApplication.getResourceFactory().getString(R.string.parking_space_flyout_empty_subtitle);
        }
        return new GenericListItemEmptyCarItem(title, subtitle);
    }

    public static GenericListItemGroupTitle newFilteredCarsTitle(int numberMatches, int total) {
        // Zero matches uses the no-matches string. Otherwise, for example, 2 matches of 5 fills
        // the filtered-cars string with 2 and 5.
        String title = numberMatches == 0 ? DnApplication.getResourceFactory().getString(R.string.parking_space_car_filter_no_matches) : DnApplication.getResourceFactory().getString(R.string.parking_space_car_filter_filtered_cars, Integer.valueOf(numberMatches), Integer.valueOf(total));
        return new GenericListItemGroupTitle(title);
    }

    public static GenericListItemGroupTitle newOtherCarsTitle() {
        String title = DnApplication.getResourceFactory().getString(R.string.parking_space_car_filter_unfiltered_cars);
        return new GenericListItemGroupTitle(title);
    }

    public static GenericListItemErrorCarItem newErrorCarItem(ParkingSpace parkingSpace) {
        return new GenericListItemErrorCarItem(parkingSpace);
    }
}
