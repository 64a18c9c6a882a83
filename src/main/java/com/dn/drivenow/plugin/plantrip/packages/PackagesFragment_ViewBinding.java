/*
 * Binds PackagesFragment's recyclerView from the inflated view on construction and clears it on
 * unbind, on top of the base toolbar bindings.
 */
package com.dn.drivenow.plugin.plantrip.packages;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.base.CollapsibleToolbarFragment_ViewBinding;

public class PackagesFragment_ViewBinding extends CollapsibleToolbarFragment_ViewBinding {

    public PackagesFragment target;

    public PackagesFragment_ViewBinding(PackagesFragment target, View source) {
        super(target, source);
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PackagesFragment target = this.target;
        // A second unbind fails fast, because the first one nulls target; the fragment field is
        // cleared before the base bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
