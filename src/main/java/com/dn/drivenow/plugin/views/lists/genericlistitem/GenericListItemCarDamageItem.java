/*
 * Represents one vehicle damage as a list row showing its one-based number, the part and side, and
 * the damage type.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dn.drivenow.R;
import com.draledor.common.model.SxCoDamage;

public class GenericListItemCarDamageItem implements GenericListItem {

  /**
   * Returned by getSelectionEvent, but isSelectionEnabled is false, so the adapter's default click
   * listener does not post it.
   */
  public final Object selectionEvent;
  public final SxCoDamage damage;

  public GenericListItemCarDamageItem(SxCoDamage damage,
      Object selectionEvent
  ) {
    this.damage = damage;
    this.selectionEvent = selectionEvent;
  }

  public SxCoDamage getDamage() {
    return damage;
  }

  @Override
  public Object getSelectionEvent() {
    return selectionEvent;
  }

  @Override
  public int getViewTypeResId() {
    return R.layout.list_item_car_damage;
  }

  @Override
  public boolean isSelectionEnabled() {
    return false;
  }

  public static class ViewHolder extends GenericListItemAdapter.ViewHolder<GenericListItemCarDamageItem> {

    @BindView(R.id.damage_position)
    public TextView position;
    @BindView(R.id.damage_title)
    public TextView title;
    @BindView(R.id.damage_sub_title)
    public TextView subTitle;

    public ViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void onBindViewHolder(GenericListItemCarDamageItem listItem, int position) {
      // The number comes from the bind position, not from the damage, so position 0 shows "1" and
      // any rows placed before the damages in the same list shift the numbering.
      this.position.setText(String.valueOf(position + 1));
      // Joins part and side with a comma, e.g. "door, left"; string concatenation prints "null"
      // for a missing value.
      title.setText(listItem.getDamage().getVehiclePart() + ", " + listItem.getDamage().getVehicleSide());
      subTitle.setText(String.valueOf(listItem.getDamage().getDamageType()));
    }
  }
}
