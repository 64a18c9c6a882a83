package com.dn.drivenow.plugin.lasttrips.data;

import com.dn.drivenow.plugin.base.ViewTrackingFragment;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;

import java.util.List;

/**
 * View layer of a page of the last trips screen (the trips of one account, loaded page by page).
 */
public interface LastTripsDataView extends ViewTrackingFragment {

    /**
     * Shows the first page (an empty state if there is none).
     */
    void updateList(List<GenericListItem> list);

    /**
     * Appends a further page.
     */
    void addToList(List<GenericListItem> list);

    void startInitialLoading();

    void resetInitialLoading();

    void startPageLoading();

    void finishPageLoading(boolean failed);

    boolean isPageLoading();

    int getPageSize();
}
