/*
 * Defines a filler row that cannot be selected; its height is written into its Space view at most
 * once per holder. The item's constructor fixes the height at MATCH_PARENT. The holder would copy
 * a non-negative height into the view's layout params on its first such bind and ignore all later
 * binds.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import butterknife.BindView;

import com.dn.drivenow.R;

public class GenericListItemEmptySpace implements GenericListItem {

    /**
     * This is the only height any instance gets, because the sole constructor takes no arguments.
     */
    public final int height;

    public GenericListItemEmptySpace() {
        this.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public Object getSelectionEvent() {
        return null;
    }

    @Override
    public int getViewTypeResId() {
        return R.layout.list_item_empty_space;
    }

    @Override
    public boolean isSelectionEnabled() {
        return false;
    }


    public static class ViewHolder extends GenericListItemAdapter.ViewHolder<GenericListItemEmptySpace> {

        @BindView(R.id.empty_space)
        public Space emptySpace;

        /**
         * The flag belongs to the holder, not the item, so once it is set, a reused holder keeps
         * its first height for every later item.
         */
        public boolean isHeightSet = false;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(GenericListItemEmptySpace listItem, int position) {
            // MATCH_PARENT is -1, so with the constructor's value this guard returns at once and
            // the layout's own height stays in place; a zero or positive height would be written,
            // and only on this holder's first bind.
            if (isHeightSet || listItem.height < 0) {
                return;
            }
            // This changes the params object the view already holds in place, instead of assigning
            // new params.
            emptySpace.getLayoutParams().height = listItem.height;
            isHeightSet = true;
        }
    }
}
