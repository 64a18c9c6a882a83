/*
 * Connects ImageAcquireMethodDialogFragment's recycler view field to the view with id
 * image_acquire_recycler_view and clears it again on unbind.
 */
package com.dn.drivenow.plugin.dlcs.thumbnails.imageacquire;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class ImageAcquireMethodDialogFragment_ViewBinding implements Unbinder {
    public ImageAcquireMethodDialogFragment target;

    public ImageAcquireMethodDialogFragment_ViewBinding(ImageAcquireMethodDialogFragment target, View source) {
        this.target = target;

        // Fails at bind time if the id is missing or the view is not a RecyclerView, rather than
        // leaving the field null.
        target.imageAcquireRecyclerView = Utils.findRequiredViewAsType(source, R.id.image_acquire_recycler_view, "field 'imageAcquireRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ImageAcquireMethodDialogFragment target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.imageAcquireRecyclerView = null;
        }
    }
}
