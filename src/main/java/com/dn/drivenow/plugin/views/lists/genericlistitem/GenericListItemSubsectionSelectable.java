/*
 * Shows a filter option as a list row with a leading icon, a title and a check icon that is
 * visible only while the option is selected. Instances come from the Builder, and each keeps a
 * reference to its FilterOption, so the selected state lives in that option and not in the row.
 * The holder reads the flag when binding, and toggle flips it in place and updates the icon. The
 * row reports no selection event, so the caller must invoke toggle to change the option.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.carfilter.filteroptions.FilterOption;

public class GenericListItemSubsectionSelectable implements GenericListItem {
    public final int subsectionIconResourceId;
    public final String title;
    public final int selectedIconResourceId;
    public final FilterOption item;

    /**
     * The constructor is private, so instances are made only through Builder.build().
     */
    private GenericListItemSubsectionSelectable(final int subsectionIconResourceId, final String title,
                                                final int selectedIconResourceId, final FilterOption item) {

        this.subsectionIconResourceId = subsectionIconResourceId;
        this.title = title;
        this.selectedIconResourceId = selectedIconResourceId;
        this.item = item;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getViewTypeResId() {
        return R.layout.list_item_subsection_selectable;
    }

    @Override
    public Object getSelectionEvent() {
        return null;
    }

    @Override
    public boolean isSelectionEnabled() {
        return false;
    }

    public FilterOption getItem() {
        return item;
    }

    /**
     * Each setter returns the same builder, which lets calls be chained. Unset icon ids stay 0,
     * and an unset title or item stays null. build() checks none of them, and item must be set
     * before the row is bound, because binding calls isSelected on it.
     */
    public static class Builder {
        public int subsectionIconResourceId;
        public String title;
        public int selectedIconResourceId;
        public FilterOption item;

        public Builder subsectionIconResourceId(int subsectionIconResourceId) {
            this.subsectionIconResourceId = subsectionIconResourceId;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder selectedIconResourceId(int selectedIconResourceId) {
            this.selectedIconResourceId = selectedIconResourceId;
            return this;
        }

        public Builder item(FilterOption item) {
            this.item = item;
            return this;
        }

        public GenericListItemSubsectionSelectable build() {
            return new GenericListItemSubsectionSelectable(subsectionIconResourceId, title, selectedIconResourceId,
                    item);
        }
    }

    public static class ViewHolder extends GenericListItemAdapter.ViewHolder<GenericListItemSubsectionSelectable> implements GenericListDecoratedItem {
        @BindView(R.id.icon_image_view)
        public ImageView iconImageView;
        @BindView(R.id.subsection_title_text_view)
        public TextView titleTextView;
        @BindView(R.id.action_image_view)
        public ImageView actionImageView;

        public ViewHolder(final View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(final GenericListItemSubsectionSelectable item, final int position) {
            iconImageView.setImageResource(item.subsectionIconResourceId);
            titleTextView.setText(item.title);
            actionImageView.setImageResource(item.selectedIconResourceId);
            // The check icon follows the option's current selected flag on every bind, so a
            // recycled row shows the state of the option it now displays.
            actionImageView.setVisibility(item.item.isSelected() ? View.VISIBLE : View.GONE);
        }

        /**
         * Writes through to the shared FilterOption, then sets the icon from the new value. For
         * example, an option that is selected becomes unselected and the icon goes GONE. Other
         * rows holding the same option show the change on their next bind.
         */
        public void toggle(GenericListItemSubsectionSelectable item) {
            boolean isChecked = item.item.isSelected();
            item.item.setSelected(!isChecked);
            actionImageView.setVisibility(item.item.isSelected() ? View.VISIBLE : View.GONE);
        }
    }
}
