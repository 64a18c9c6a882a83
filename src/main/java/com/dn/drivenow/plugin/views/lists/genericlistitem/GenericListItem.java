package com.dn.drivenow.plugin.views.lists.genericlistitem;

public interface GenericListItem {
    /**
     * Object describing selection of this item. isSelectionEnabled tells whether it applies.
     */
    public Object getSelectionEvent();

	/**
     * Resource-ID of the view-type for the list item
     */
    public int getViewTypeResId();

    /**
     * Indicator if the list item is selectable or not
     */
    public boolean isSelectionEnabled();
}
