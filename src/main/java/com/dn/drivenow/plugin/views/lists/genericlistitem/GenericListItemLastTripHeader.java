/*
 * Describes a non-selectable section header in the last-trips list and how its row is drawn. The
 * item carries only the header text and whether it heads the first section. The nested holder
 * turns that flag into a top padding and hides the divider on the list's first row. Each item maps
 * to the last-trip header layout through getViewTypeResId.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.dn.drivenow.R;
import com.dn.drivenow.util.ViewUtils;

public class GenericListItemLastTripHeader implements GenericListItem {

    public final String text;
    public final boolean isFirstSection;
    public static class ViewHolder extends GenericListItemAdapter.ViewHolder<GenericListItemLastTripHeader> {

        @BindDimen(R.dimen.DriveNow_ListItem_Default_paddingTop)
        public int firstTopPadding;

        @BindDimen(R.dimen.Android_Design_rhythm)
        public int commonTopPadding;

        @BindView(R.id.defaultText)
        public TextView textView;
        @BindView(R.id.divider)
        public View divider;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBindViewHolder(GenericListItemLastTripHeader lastTripHeaderItem, int position) {
            // The first section gets the default list-item top padding and later sections get the
            // rhythm dimension; both are pixel values filled in when the holder is bound to its
            // view.
            int topPadding = lastTripHeaderItem.isFirstSection ? firstTopPadding : commonTopPadding;

            // Only the top padding changes; the other three sides are read back so the layout's
            // own values are kept.
            textView.setPadding(textView.getPaddingLeft(), topPadding, textView.getPaddingRight(), textView.getPaddingBottom());

            // The divider shows on every row except adapter position 0, and this does not depend
            // on isFirstSection.
            ViewUtils.setViewVisibility(divider, position != 0);
            textView.setText(lastTripHeaderItem.text);
        }
    }

    @Override
    public int getViewTypeResId() {
        return R.layout.list_item_last_trip_header;
    }

    public GenericListItemLastTripHeader(String text, boolean isFirstSection) {
        this.text = text;
        this.isFirstSection = isFirstSection;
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
