package com.dn.drivenow.viewkit

import android.view.View

/** Shows the view when visible is true, removes it from the layout (GONE) otherwise. */
fun setVisibility(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}
