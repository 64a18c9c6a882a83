/*
 * Models a list row holding one feature button that can show enabled, disabled and loading states.
 * Items are built through the nested Builder, which copies each of its six settings into a new
 * item. The holder then pushes the title, the icon pair, the enabled flag and the loading flag
 * onto the button in that order. The row always reports itself selectable and returns whatever
 * event the builder was given.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;

import butterknife.BindView;

import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.LoadingFeatureButton;

public class GenericListItemLoadingFeatureButton implements GenericListItem {

    public static class ViewHolder extends GenericListItemAdapter.ViewHolder<GenericListItemLoadingFeatureButton> {

        @BindView(R.id.loadingFeatureButton)
        public LoadingFeatureButton button;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBindViewHolder(GenericListItemLoadingFeatureButton loadingFeatureButtonItem, int position) {
            // Every bind sets these four button properties from the item, so none of them keeps a
            // value from an item bound earlier.
            button.setText(loadingFeatureButtonItem.title);
            button.setImageResources(loadingFeatureButtonItem.enabledIconResId, loadingFeatureButtonItem.disabledIconResId);
            button.setEnabled(loadingFeatureButtonItem.isEnabled);
            button.setLoading(loadingFeatureButtonItem.isLoading);
        }
    }

    @Override
    public int getViewTypeResId() {
        return R.layout.list_item_loading_feature_button;
    }

    /**
     * These fields are public and mutable, so they can change after build, and the next bind shows
     * the change.
     */
    public String title;

    public int enabledIconResId;

    public int disabledIconResId;

    public boolean isEnabled;

    public boolean isLoading;

    public Object selectionEvent;

    public static Builder builder() {
        return new Builder();
    }

    public GenericListItemLoadingFeatureButton() {
        super();
    }

    @Override
    public boolean isSelectionEnabled() {
        // Returns true even when isEnabled is false; the flag is not consulted here.
        return true;
    }

    @Override
    public Object getSelectionEvent() {
        return selectionEvent;
    }

    /**
     * Fields left unset keep Java defaults: null title and event, 0 for both icon ids, and false
     * for both flags.
     */
    public static class Builder {

        public String title;

        public int enabledIconResId;

        public int disabledIconResId;

        public boolean isEnabled;

        public boolean isLoading;

        public Object selectionEvent;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder enabledIconResId(int enabledIconResId) {
            this.enabledIconResId = enabledIconResId;
            return this;
        }

        public Builder disabledIconResId(int disabledIconResId) {
            this.disabledIconResId = disabledIconResId;
            return this;
        }

        public Builder isEnabled(boolean isEnabled) {
            this.isEnabled = isEnabled;
            return this;
        }

        public Builder isLoading(boolean isLoading) {
            this.isLoading = isLoading;
            return this;
        }

        public Builder selectionEvent(Object selectionEvent) {
            this.selectionEvent = selectionEvent;
            return this;
        }

        /**
         * Each call makes a fresh item, so one builder can produce several items with the same
         * values.
         */
        public GenericListItemLoadingFeatureButton build() {
            GenericListItemLoadingFeatureButton item = new GenericListItemLoadingFeatureButton();
            item.title = this.title;
            item.enabledIconResId = this.enabledIconResId;
            item.disabledIconResId = this.disabledIconResId;
            item.isEnabled = this.isEnabled;
            item.isLoading = this.isLoading;
            item.selectionEvent = this.selectionEvent;
            return item;
        }
    }
}
