/*
 * Defines an error row tied to one parking space that lets the user ask for that space to be
 * loaded again. It cannot be selected. Binding copies the item's parking space into the holder; a
 * click on the retry view, wired up by the binding class, then posts an update request event for
 * that space on the shared event bus.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;

import butterknife.OnClick;

import com.dn.drivenow.R;
import com.dn.drivenow.event.ParkingSpaceUpdateRequestDoRunEvent;
import com.dn.drivenow.model.ParkingSpace;
import com.draledor.common.eventbus.SxEventBus;

public class GenericListItemErrorCarItem implements GenericListItem {

    public final ParkingSpace parkingSpace;

    public GenericListItemErrorCarItem(ParkingSpace parkingSpace) {
        this.parkingSpace = parkingSpace;
    }

    @Override
    public Object getSelectionEvent() {
        return null;
    }

    @Override
    public int getViewTypeResId() {
        return R.layout.list_item_parking_space_error;
    }

    @Override
    public boolean isSelectionEnabled() {
        return false;
    }

    public static class ViewHolder extends GenericListItemAdapter.ViewHolder<GenericListItemErrorCarItem> {

        /**
         * The space is kept in the holder because the click handler receives no item; it stays
         * null until the first bind.
         */
        public ParkingSpace parkingSpace;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @OnClick(R.id.retry_view)
        public void onRetryClicked() {
            // This guard covers a tap before any bind, or an item built with a null space; no
            // event is posted in either case.
            if (parkingSpace == null) {
                return;
            }
            SxEventBus.postEvent(new ParkingSpaceUpdateRequestDoRunEvent(parkingSpace, true));
        }

        @Override
        public void onBindViewHolder(GenericListItemErrorCarItem listItem, int position) {
            // Each bind replaces the stored space, so a reused row retries the space it shows now
            // and not an earlier one.
            parkingSpace = listItem.parkingSpace;
        }
    }
}
