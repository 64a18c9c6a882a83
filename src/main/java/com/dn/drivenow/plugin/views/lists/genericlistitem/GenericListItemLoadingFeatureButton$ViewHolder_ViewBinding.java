/*
 * Binds the single loading feature button in its holder's layout when constructed. It throws if
 * the id is absent or the view has another type. unbind clears that reference and may be called
 * once per binding.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.LoadingFeatureButton;

public class GenericListItemLoadingFeatureButton$ViewHolder_ViewBinding implements Unbinder {
    public GenericListItemLoadingFeatureButton.ViewHolder target;

    public GenericListItemLoadingFeatureButton$ViewHolder_ViewBinding(GenericListItemLoadingFeatureButton.ViewHolder target, View source) {
        this.target = target;

        target.button = Utils.findRequiredViewAsType(source, R.id.loadingFeatureButton, "field 'button'", LoadingFeatureButton.class);
    }

    @Override
    public void unbind() {
        GenericListItemLoadingFeatureButton.ViewHolder target = this.target;
        // A repeated unbind is rejected here because target is nulled first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.button = null;
    }
}
