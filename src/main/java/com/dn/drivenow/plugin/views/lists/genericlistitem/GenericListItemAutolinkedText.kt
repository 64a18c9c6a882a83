/*
 * A text row that differs from GenericListItemText only by using the autolinked layout.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem

import com.dn.drivenow.R

class GenericListItemAutolinkedText(text: String) : GenericListItemText(text) {
  override val viewTypeResId: Int
    get() = R.layout.list_item_content_autolinked_text
}
