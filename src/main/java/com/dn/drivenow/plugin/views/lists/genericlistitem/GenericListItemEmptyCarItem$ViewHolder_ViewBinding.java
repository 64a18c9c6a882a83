/*
 * Binds the image, title and message views of the empty car placeholder holder when the binding is
 * built. On unbind it clears all three fields and the holder reference.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class GenericListItemEmptyCarItem$ViewHolder_ViewBinding implements Unbinder {

    public GenericListItemEmptyCarItem.ViewHolder target;

    public GenericListItemEmptyCarItem$ViewHolder_ViewBinding(final GenericListItemEmptyCarItem.ViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws, with the field name in its message, when the id is missing
        // from the row layout or has another view class.
        target.carImageView = Utils.findRequiredViewAsType(source, R.id.carImageView, "field 'carImageView'", ImageView.class);
        target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitle'", TextView.class);
        // The subtitle field is found under the id empty_message, so the field name and the id do
        // not match one-to-one.
        target.emptySubtitle = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptySubtitle'", TextView.class);
    }

    @Override
    public void unbind() {
        GenericListItemEmptyCarItem.ViewHolder target = this.target;
        // Unbinding twice throws, because the first call sets the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.carImageView = null;
        target.emptyTitle = null;
        target.emptySubtitle = null;
    }
}
