/*
 * Binds the text and image views of the check row holder from the row view when the binding is
 * built. On unbind it nulls both fields and its own reference to the holder.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class GenericListItemCheck$ViewHolder_ViewBinding implements Unbinder {

    public GenericListItemCheck.ViewHolder target;

    public GenericListItemCheck$ViewHolder_ViewBinding(final GenericListItemCheck.ViewHolder target, View source) {
        this.target = target;

        // Both ids are required, so a missing or mistyped view throws here and not later during a
        // bind.
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        GenericListItemCheck.ViewHolder target = this.target;
        // A second unbind throws, because the holder reference is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.imageView = null;
    }
}
