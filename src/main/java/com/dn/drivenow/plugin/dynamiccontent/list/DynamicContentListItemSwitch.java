/*
 * Describes a list row with a labelled on/off switch. The item carries the label's string resource
 * id, the starting checked state and an optional callback. Its nested holder copies these onto a
 * SwitchCompat when bound and forwards each later toggle to the callback. Rows of this type are
 * not selectable.
 */
package com.dn.drivenow.plugin.dynamiccontent.list;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter;

public class DynamicContentListItemSwitch implements GenericListItem {

    public int textResId;
    public boolean isChecked;
    /**
     * May be null, in which case toggles are ignored.
     */
    public OnItemCheckedListener itemCheckedListener;


    public DynamicContentListItemSwitch(boolean isChecked, int textResId, OnItemCheckedListener itemCheckedListener) {
        this.isChecked = isChecked;
        this.textResId = textResId;
        this.itemCheckedListener = itemCheckedListener;
    }


    @Override
    public int getViewTypeResId() {
        return R.layout.list_item_content_switch;
    }

    @Override
    public boolean isSelectionEnabled() {
        return false;
    }

    @Override
    public Object getSelectionEvent() {
        return null;
    }


    public OnItemCheckedListener getItemCheckedListener() {
        return itemCheckedListener;
    }

    public int getTextResId() {
        return textResId;
    }

    public boolean isChecked() {
        return isChecked;
    }


    public static class ViewHolder<T extends DynamicContentListItemSwitch> extends GenericListItemAdapter.ViewHolder<T> {

        @BindView(R.id.list_item_switch)
        public SwitchCompat switchView;


        public ViewHolder(View rootView) {
            super(rootView);
        }


        @Override
        public void onBindViewHolder(T item, int position) {
            switchView.setText(item.getTextResId());
            // The old listener is removed before setChecked, so restoring this item's state on a
            // reused holder does not fire the previous item's callback.
            switchView.setOnCheckedChangeListener(null);
            // isChecked is only read here and toggles never write it back, so a rebind shows the
            // field's current value, not the last position of the switch.
            switchView.setChecked(item.isChecked());
            switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The listener is read from the item at toggle time, so a listener replaced on
                    // the item after binding still receives the change.
                    if (item.getItemCheckedListener() == null) {
                        return;
                    }
                    item.getItemCheckedListener().onItemChecked(isChecked);
                }
            });
        }
    }

    public interface OnItemCheckedListener {

        /**
         * Receives the new checked state for each change made after binding.
         */
        void onItemChecked(boolean isChecked);
    }
}
