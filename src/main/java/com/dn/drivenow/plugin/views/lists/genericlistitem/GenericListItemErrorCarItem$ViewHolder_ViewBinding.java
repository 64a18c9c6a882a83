/*
 * Connects the error row's retry view to the holder's onRetryClicked when the binding is built,
 * and removes that listener on unbind. It keeps the retry view in its own field, because the
 * holder has no field for it and unbind needs the view to remove the listener.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class GenericListItemErrorCarItem$ViewHolder_ViewBinding implements Unbinder {

    public GenericListItemErrorCarItem.ViewHolder target;

    public View retryView;

    public GenericListItemErrorCarItem$ViewHolder_ViewBinding(final GenericListItemErrorCarItem.ViewHolder target, View source) {
        this.target = target;

        View view;
        // The view is required, and the message names the method it serves, so a layout without
        // retry_view fails here.
        view = Utils.findRequiredView(source, R.id.retry_view, "method 'onRetryClicked'");
        retryView = view;
        // The debouncing listener ignores a click that comes right after one it has just handled,
        // so a quick double tap does not request two retries at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRetryClicked();
            }
        });
    }

    @Override
    public void unbind() {
        GenericListItemErrorCarItem.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listener releases the anonymous listener's hold on the holder, which it
        // captured through the constructor's final parameter.
        retryView.setOnClickListener(null);
        retryView = null;
    }
}
