/*
 * Screen contract the car filter presenter drives: it receives the option rows, total and parking
 * match counts, and the car filter loading state.
 */
package com.dn.drivenow.plugin.carfilter;

import com.dn.drivenow.plugin.base.CollapsibleToolbarView;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;

import java.util.List;

public interface CarFilterView extends CollapsibleToolbarView {

    void setListItems(List<GenericListItem> listItems);


    void setCarFilterParkingMatches(int parkingMatches);


    void setCarFilterTotalMatches(int totalMatches, boolean hasAllMatches);


    void setCarFilterLoading(boolean isLoading);
}
