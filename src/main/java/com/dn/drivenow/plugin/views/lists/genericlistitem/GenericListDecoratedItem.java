package com.dn.drivenow.plugin.views.lists.genericlistitem;

/**
 * Marker interface to allow DividerItemDecoration to check if a ViewHolder should be decorated with Dividers.
 */
public interface GenericListDecoratedItem {
}
