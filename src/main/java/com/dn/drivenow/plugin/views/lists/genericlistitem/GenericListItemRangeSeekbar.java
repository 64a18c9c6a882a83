/*
 * Shows a fuel-level filter as a two-thumb seek bar. The item wraps one FuelLevelRange shared with
 * whoever built it, and binding copies that range onto the bar. Moving the bar writes the new
 * bounds back into the same object and then fires a click on the row. The row itself reports no
 * selection support and no event.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;

import butterknife.BindView;

import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.RangeSeekBar;
import com.dn.drivenow.plugin.carfilter.filteroptions.FuelLevelRange;

public class GenericListItemRangeSeekbar implements GenericListItem {

    public final FuelLevelRange fuelLevelRange;

    public static class ViewHolder extends GenericListItemAdapter.ViewHolder<GenericListItemRangeSeekbar> {

        @BindView(R.id.rangeSeekBar)
        public RangeSeekBar<Float> rangeSeekBar;

        
        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBindViewHolder(GenericListItemRangeSeekbar item, int position) {
            final FuelLevelRange levelRange = item.fuelLevelRange;
            // An unselected range shows the full span from 0.0 to 1.0; a selected one shows its
            // stored bounds. In both branches the max is set before the min.
            if(!levelRange.isSelected()) {
                rangeSeekBar.setSelectedMaxValue(1.0F);
                rangeSeekBar.setSelectedMinValue(0.0F);
            } else {
                rangeSeekBar.setSelectedMaxValue(levelRange.getMaxFuelLevel());
                rangeSeekBar.setSelectedMinValue(levelRange.getMinFuelLevel());
            }

            // A listener is set on every bind and captures this bind's item, so changes are
            // written to the range of the item currently bound.
            rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Float>() {
                @Override
                public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Float minValue, Float maxValue) {
                    boolean selectionState = item.fuelLevelRange.isSelected();
                    item.fuelLevelRange.setSelected(!selectionState);
                    // The bar's current min and max go into the shared range object, so the next
                    // bind of this item restores them.
                    item.fuelLevelRange.setMaxFuelLevel(maxValue);
                    item.fuelLevelRange.setMinFuelLevel(minValue);
                    //simulate an item click
                    ViewHolder.this.itemView.performClick();
                }
            });
        }
    }


    public GenericListItemRangeSeekbar(FuelLevelRange fuelLevelRange) {
        super();
        this.fuelLevelRange = fuelLevelRange;
    }

    public FuelLevelRange getFuelLevelRange() {
        return fuelLevelRange;
    }

    @Override
    public int getViewTypeResId() {
        return R.layout.list_item_range_seekbar;
    }

    @Override
    public boolean isSelectionEnabled() {
        return false;
    }

    @Override
    public Object getSelectionEvent() {
        return null;
    }
}
