/*
 * Describes a row of two car type filter tiles and binds each side to a SelectableTileView. The
 * left tile always uses the generic path, which sets its title, image and selection. The right
 * tile uses the sharenow title and drawables, the enabled state and a notice on disabled clicks
 * when its type's group is SxDnCarGroup.CAR2GO. Either side may be null; that tile's visibility is
 * then set from the missing type and binding stops. Selecting a tile writes isSelected back to the
 * CarType and then performs a click on the whole row.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.SxDnCarGroup
import com.dn.drivenow.custom.view.SelectableTileView
import com.dn.drivenow.plugin.carfilter.filteroptions.CarType
import com.dn.drivenow.plugincontroller.NotificationPluginController
import com.dn.drivenow.util.EventUtils
import com.dn.drivenow.util.ViewUtils
import com.draledor.common.eventbus.SxEventBus

import kotlinx.android.extensions.LayoutContainer

import org.apache.commons.lang3.StringUtils

class GenericListItemCarTypePair(val carTypeLeft: CarType?,
                                 val carTypeRight: CarType?) : GenericListItem {
  override val selectionEvent: Any?
    get() = null
  override val viewTypeResId: Int
    get() = R.layout.list_item_car_type_pair
  override val isSelectionEnabled: Boolean
    get() = false

  class ViewHolder(override val containerView: View) : GenericListItemAdapter.ViewHolder<GenericListItemCarTypePair>(containerView),
      LayoutContainer {
    fun inflateCar2GoCarTypeTile(type: CarType?, view: SelectableTileView) {
      // Visibility is set from whether a type exists before the null return, so the tile's
      // visibility is updated even when that side is empty.
      ViewUtils.setViewInvisibility(view, type != null)
      type ?: return

      setupTileState(view, type)

      setupCar2GoTileContentResources(view)

      view.setOnDisabledTileClickListener(object : SelectableTileView.OnDisabledTileClickListener {
        // A disabled tile posts a notification event only while EventUtils.isCarRadarActive() is
        // true, and otherwise the click has no effect.
        override fun onDisabledTileClick() = if (EventUtils.isCarRadarActive()) {
          SxEventBus.postEvent(NotificationPluginController.ShowNotificationEvent(
              view.context.getString(R.string.dialog_car_filter_radar_active_subtitle_sharenow_text)))
        } else {
          Unit
        }
      })

      view.setOnTileSelectedListener(object : SelectableTileView.OnTileSelectedListener {
        override fun onTileSelected(isSelected: Boolean) {
          // Selection changes on a disabled tile are ignored here, so the model flag only changes
          // while the tile is enabled.
          if (view.isEnabled) {
            // The flag is written before performClick, so the row's click handling sees the new
            // selection.
            type.isSelected = isSelected
            itemView.performClick()
          }
        }
      })
    }

    fun inflateGenericCarTypeTile(carType: CarType?, view: SelectableTileView) {
      ViewUtils.setViewInvisibility(view, carType != null)
      carType ?: return

      val carTypeData = carType.carTypeData
      // Only the selection flag is applied here, with no enabled state as on the CAR2GO path.
      view.isSelected = carType.isSelected

      //No disabled state styling
      view.findViewById<View>(R.id.tileBackground)
          .setBackgroundResource(R.drawable.tile_view_background)

      // Put line break into tile title
      view.setTitle(carTypeData.name!!.replaceFirst("\\s".toRegex(), System.getProperty("line.separator")!!))

      // A blank or null URL leaves the tile image unchanged.
      if (StringUtils.isNotBlank(carType.adjustedCarTypeImageUrl)) {
        view.setImageView(carType.adjustedCarTypeImageUrl)
      }

      view.setOnTileSelectedListener(object : SelectableTileView.OnTileSelectedListener {
        override fun onTileSelected(isSelected: Boolean) {
          carType.isSelected = isSelected
          itemView.performClick()
        }
      })
    }

    fun setupCar2GoTileContentResources(view: SelectableTileView) {
      view.setTitle(view.context.getString(R.string.car_filter_models_sharenow_text))
      view.findViewById<View>(R.id.tileBackground)
          .setBackgroundResource(correctTileBackgroundResource)

      val car2GoIcon = view.findViewById<ImageView>(R.id.tileImageView)
      car2GoIcon.setImageResource(correctTileForegroundResource)
    }

    fun setupTileState(view: SelectableTileView, type: CarType) {
      // The type's enabled flag is copied onto the tile and onto its background, image and text
      // children, so all of them show the same state.
      view.isEnabled = type.isEnabled
      view.isSelected = type.isSelected

      val tileBackground = view.findViewById<View>(R.id.tileBackground)
      tileBackground.isEnabled = view.isEnabled

      val tileImageView = view.findViewById<ImageView>(R.id.tileImageView)
      tileImageView.isEnabled = view.isEnabled

      val tileTextView = view.findViewById<TextView>(R.id.tileTextView)
      tileTextView.isEnabled = view.isEnabled
    }

    override fun onBindViewHolder(item: GenericListItemCarTypePair, position: Int) {
      val carTypeLeft = item.carTypeLeft
      inflateGenericCarTypeTile(carTypeLeft, itemView.findViewById(R.id.selectableTileLeft))

      val carTypeRight = item.carTypeRight
      // A null right type gives a null group and falls to the generic path, which stops after
      // setting that tile's visibility.
      val group = carTypeRight?.carTypeData?.group

      if (group == SxDnCarGroup.CAR2GO) {
        inflateCar2GoCarTypeTile(carTypeRight, itemView.findViewById(R.id.selectableTileRight))
      } else {
        inflateGenericCarTypeTile(carTypeRight, itemView.findViewById(R.id.selectableTileRight))
      }
    }

    /**
     * Both drawables are fixed and do not depend on the item's state.
     */
    val correctTileBackgroundResource: Int
      get() = R.drawable.tile_view_background_sharenow

    val correctTileForegroundResource: Int
      get() = R.drawable.tile_view_foreground_sharenow
  }
}
