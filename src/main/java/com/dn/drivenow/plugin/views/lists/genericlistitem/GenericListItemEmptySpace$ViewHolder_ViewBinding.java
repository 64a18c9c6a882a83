/*
 * Binds the single Space view of the empty space holder when the binding is built, and clears that
 * field and the holder reference on unbind.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class GenericListItemEmptySpace$ViewHolder_ViewBinding implements Unbinder {

    public GenericListItemEmptySpace.ViewHolder target;

    public GenericListItemEmptySpace$ViewHolder_ViewBinding(final GenericListItemEmptySpace.ViewHolder target, View source) {
        this.target = target;

        // The lookup requires a Space under this id; any other view class or a missing id throws
        // here.
        target.emptySpace = Utils.findRequiredViewAsType(source, R.id.empty_space, "field 'emptySpace'", Space.class);
    }

    @Override
    public void unbind() {
        GenericListItemEmptySpace.ViewHolder target = this.target;
        // A second unbind throws, because the target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptySpace = null;
    }
}
