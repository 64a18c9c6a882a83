/*
 * Describes a heading row for a generic list. The item carries a title and a first-section flag
 * and always reports the same layout, and its holder applies both to the row view. The row can
 * never be selected, since it gives no selection event and reports selection as disabled.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dn.drivenow.R;

import org.apache.commons.lang3.StringUtils;

public class GenericListItemSectionTitle implements GenericListItem {
    public final String title;
    public final boolean isFirstSection;

    public GenericListItemSectionTitle(final String title, final boolean isFirstSection) {
        this.title = title;
        this.isFirstSection = isFirstSection;
    }

    @Override
    public int getViewTypeResId() {
        return R.layout.list_item_section_title;
    }

    @Override
    public Object getSelectionEvent() {
        return null;
    }

    @Override
    public boolean isSelectionEnabled() {
        return false;
    }

    public static class ViewHolder extends GenericListItemAdapter.ViewHolder<GenericListItemSectionTitle> {
        @BindView(R.id.title_text_view)
        public TextView titleView;
        @BindView(R.id.item_container)
        public RelativeLayout itemContainer;

        public ViewHolder(final View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(final GenericListItemSectionTitle item, final int position) {
            // Only the first section has its top padding set to zero, keeping the left, right and
            // bottom padding. Rows with the flag false are left with whatever padding the view
            // already has.
            if (item.isFirstSection) {
                itemContainer.setPadding(itemContainer.getPaddingLeft(), 0, itemContainer.getPaddingRight(),
                        itemContainer.getPaddingBottom());
            }

            // A null, empty or whitespace-only title hides the text view with GONE, so it takes no
            // space in the row. The text is still set either way.
            titleView.setVisibility(StringUtils.isBlank(item.title) ? View.GONE : View.VISIBLE);
            titleView.setText(item.title);
        }
    }
}
