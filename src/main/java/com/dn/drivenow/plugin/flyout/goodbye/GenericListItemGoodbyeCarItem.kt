/*
 * Wraps one GoodbyeCar as a display-only entry for GenericListItemAdapter. It uses the goodbye-car
 * layout as its view type, has no selection event and turns selection off. Its ViewHolder binds
 * only the car image.
 */
package com.dn.drivenow.plugin.flyout.goodbye

import android.view.View
import android.widget.ImageView
import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.model.GoodbyeCar
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter
import kotlinx.android.extensions.LayoutContainer

class GenericListItemGoodbyeCarItem(val car: GoodbyeCar) : GenericListItem {
    override val selectionEvent: Nothing?
        get() = null

    override val isSelectionEnabled: Boolean
        get() = false

    override val viewTypeResId: Int
        get() = R.layout.layout_goodbye_car

    class ViewHolder(override val containerView: View) :
        GenericListItemAdapter.ViewHolder<GenericListItemGoodbyeCarItem>(containerView),
        LayoutContainer {
        override fun onBindViewHolder(model: GenericListItemGoodbyeCarItem?, position: Int) {
            // A null model or car leaves the holder untouched, so a recycled view keeps its
            // earlier image. The car's image name is turned into a drawable id through the
            // application's resource factory.
            model?.car?.also {
                containerView.findViewById<ImageView>(R.id.dnCarImageView)?.apply {
                    setImageResource(DnApplication.getResourceFactory().getImageResourceByName(it.image))
                }
            }
        }
    }
}
