/*
 * Turns one past-trip record into a list row. The item holds the record and an opaque event that
 * it hands out on selection. A row is selectable only when its record has an invoice URL, and the
 * same test drives the holder's enabled state and its blue versus black styling. onBindViewHolder
 * stops on a null record and otherwise runs four setters. Each setter skips its own views when the
 * field it needs is null, leaving those views with whatever they held before.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.lasttrips.SxDnLastTripItem;

import java.util.Locale;

public class GenericListItemLastTrips implements GenericListItem {

    public final SxDnLastTripItem lastTripItem;
    public final Object selectionEvent;
    public static class ViewHolder extends GenericListItemAdapter.ViewHolder<GenericListItemLastTrips> {

        @BindView(R.id.rootLayout)
        public RelativeLayout rootLayout;
        @BindView(R.id.carNameText)
        public TextView carNameTextView;
        @BindView(R.id.dateTimeAndDuration)
        public TextView departureDateTimeTextAndDurationTextView;
        @BindView(R.id.priceText)
        public TextView priceTextView;
        @BindView(R.id.departureAddress)
        public TextView departureAddressTextView;
        @BindView(R.id.divider)
        public View divider;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBindViewHolder(GenericListItemLastTrips lastTripItem, int position) {
            SxDnLastTripItem mLastTripItem = lastTripItem.lastTripItem;

            // A null record leaves every view untouched, including the enabled state of the root
            // layout.
            if(mLastTripItem == null) {
                return;
            }

            setSelectable(mLastTripItem);
            setCarName(mLastTripItem);
            setDepartureDataAndDuration(mLastTripItem);
            setPriceTextAndButton(mLastTripItem);
        }

        public final void setSelectable(SxDnLastTripItem lastTripItemPojo) {
            // The root is enabled only when there is an invoice URL, which matches
            // isSelectionEnabled on the item.
            rootLayout.setEnabled(lastTripItemPojo.getInvoiceUrl()!=null);
        }

        public final void setCarName(SxDnLastTripItem lastTripItemPojo) {
            // With no car, both the name text and its color stay as they were.
            if (lastTripItemPojo.getCar() == null) {
                return;
            }

            carNameTextView.setText(lastTripItemPojo.getCar().getName());
            // The name is blue for a trip that has an invoice and black for one without.
            if(lastTripItemPojo.getInvoiceUrl() == null) {
                carNameTextView.setTextColor(DnApplication.getResourceFactory().getColor(R.color.DriveNow_Design_black));
            } else {
                carNameTextView.setTextColor(DnApplication.getResourceFactory().getColor(R.color.DriveNow_Design_blue));
            }
        }

        public final void setDepartureDataAndDuration(SxDnLastTripItem lastTripItemPojo) {
            if (lastTripItemPojo.getStart() == null) {
                return;
            }

            // getTime must hold a date and a time separated by a space. A value "X Y" gives date X
            // and time Y, and anything after a second space is dropped. A value with no space
            // throws ArrayIndexOutOfBoundsException at the split on the next line.
            String date = lastTripItemPojo.getStart().getTime().split(" ")[0];
            String time = lastTripItemPojo.getStart().getTime().split(" ")[1];
            // For time T and duration D the text reads: date, then T followed by the clock word if
            // that word is not blank, then D followed by the short minute word, each part
            // separated by " | ".
            String dateTimeAndDurationString = String.format(Locale.US, "%s | %s | %s", date, getTimeString(time), getDurationString(lastTripItemPojo.getDuration()));
            departureDateTimeTextAndDurationTextView.setText(dateTimeAndDurationString);
            // The address is written only on this path, so a trip without a start leaves the
            // address text unchanged.
            departureAddressTextView.setText(lastTripItemPojo.getStart().getAddress());
        }

        public final void setPriceTextAndButton(SxDnLastTripItem lastTripItemPojo) {
            // Without a draft price, the price text, its color and its arrow all stay as they
            // were.
            if (lastTripItemPojo.getDraftPrice() == null) {
                return;
            }

            priceTextView.setText(lastTripItemPojo.getDraftPrice());

            // Trips without an invoice drop any compound drawable by passing 0 for every side.
            // Trips with one get a blue arrow on the right side.
            if(lastTripItemPojo.getInvoiceUrl()==null) {
                priceTextView.setTextColor(DnApplication.getResourceFactory().getColor(R.color.DriveNow_Design_black));
                priceTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                priceTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_fastlane_plan_trip_arrow_blue, 0);
                priceTextView.setTextColor(DnApplication.getResourceFactory().getColor(R.color.DriveNow_Design_blue));
            }
        }

        /**
         * Appends a space and the localized short minute word. The duration string is used as
         * given, so a null duration prints as "null".
         */
        public final String getDurationString(String duration) {
            return String.format(
                    Locale.US,
                    "%s %s",
                    duration,
                    DnApplication.getResourceFactory().getString(R.string.word_minute_short)
            );
        }

        public final String getTimeString(String time) {
            // The clock word is trimmed, so a resource holding only whitespace counts as empty and
            // returns the bare time with no trailing space.
            String trimmedUhr = DnApplication.getResourceFactory().getString(R.string.word_uhr).trim();

            if (trimmedUhr.isEmpty()) {
                return time;
            } else {
                return String.format(Locale.US, "%s %s", time, trimmedUhr);
            }
        }
    }

    /**
     * getSelectionEvent returns selectionEvent unchanged, whether or not selection is enabled.
     */
    public GenericListItemLastTrips(SxDnLastTripItem lastTripItem, Object selectionEvent) {
        this.lastTripItem = lastTripItem;
        this.selectionEvent = selectionEvent;
    }

    @Override
    public int getViewTypeResId() {
        return R.layout.list_item_last_trip;
    }

    @Override
    public boolean isSelectionEnabled() {
        // A missing record makes the row unselectable instead of throwing.
        return lastTripItem != null && lastTripItem.getInvoiceUrl()!=null;
    }

    @Override
    public Object getSelectionEvent() {
        return selectionEvent;
    }
}
