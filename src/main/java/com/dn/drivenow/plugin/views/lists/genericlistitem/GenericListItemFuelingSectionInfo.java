/*
 * A non-selectable list row that shows a PIN string and a fuel type label. The ViewHolder writes
 * both values into their TextViews on each bind.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dn.drivenow.R;

public class GenericListItemFuelingSectionInfo implements GenericListItem {

    public String pinText;
    /**
     * This holds a string resource id, not text. TextView.setText(int) resolves it at bind time
     * and throws if no string resource has that id.
     */
    public int fuelTypeText;

    public GenericListItemFuelingSectionInfo(String pinText, int fuelTypeText) {
        this.pinText = pinText;
        this.fuelTypeText = fuelTypeText;
    }

    @Override
    public Object getSelectionEvent() {
        return null;
    }

    @Override
    public boolean isSelectionEnabled() {
        return false;
    }

    @Override
    public int getViewTypeResId() {
        return R.layout.list_item_fueling_tutorial_section_info;
    }

    public static class ViewHolder extends GenericListItemAdapter.ViewHolder<GenericListItemFuelingSectionInfo> {
        @BindView(R.id.pin_text) public TextView pinTextView;
        @BindView(R.id.fuel_type_text) public TextView fuelTypeTextView;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBindViewHolder(GenericListItemFuelingSectionInfo item, int position) {
            pinTextView.setText(item.pinText);
            fuelTypeTextView.setText(item.fuelTypeText);
        }
    }
}
