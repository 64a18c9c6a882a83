/*
 * Maps booleans to View visibility: isVisible counts only VISIBLE as shown, setInvisible hides
 * with INVISIBLE, and setVisibility and setVisible hide with GONE.
 */
package com.dn.drivenow.viewkit

import android.view.View

fun View.isVisible(): Boolean {
  return visibility == View.VISIBLE
}

fun View.setInvisible(invisible: Boolean) {
  visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

fun View.setVisibility(visible: Boolean) {
  visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisible(visible: Boolean) {
  visibility = if (visible) View.VISIBLE else View.GONE
}
