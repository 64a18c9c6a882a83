/*
 * Attaches the list page's recycler view on top of the base page fields, and clears it on unbind.
 */
package com.dn.drivenow.plugin.checkdamages;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class CheckDamagesListFragment_ViewBinding extends CheckDamagesDataFragment_ViewBinding {
    public CheckDamagesListFragment target;

    @UiThread
    public CheckDamagesListFragment_ViewBinding(CheckDamagesListFragment target, View source) {
        // The base page views are bound first, so the empty text and optional progress bar are set
        // before the recycler.
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CheckDamagesListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;

        // The base unbind then clears the inherited empty text and progress bar fields.
        super.unbind();
    }
}
