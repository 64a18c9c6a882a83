package com.dn.drivenow.plugin.views.lists.genericlistitem

/**
 * The Kotlin form of GenericListItem.java (left out of the build): its Kotlin implementers override these as properties.
 */
interface GenericListItem {
    val selectionEvent: Any?

    /**
     * Resource-ID of the view-type for the list item
     */
    val viewTypeResId: Int

    /**
     * Indicator if the list item is selectable or not
     */
    val isSelectionEnabled: Boolean
}
