/*
 * Looks up the address and distance views in the favorite info layout for a
 * FavoriteInfoViewHolder, and clears them on unbind.
 */
package com.dn.drivenow.plugin.flyout.favorite;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

import me.grantland.widget.AutofitTextView;

public class FavoriteInfoViewHolder_ViewBinding implements Unbinder {

    public FavoriteInfoViewHolder target;

    public FavoriteInfoViewHolder_ViewBinding(FavoriteInfoViewHolder target, View source) {
        this.target = target;

        // Both views are required: a missing id or a wrong view type throws while the binding is
        // being built.
        target.addressTextView = Utils.findRequiredViewAsType(source, R.id.layout_favorite_info_address, "field 'addressTextView'", AutofitTextView.class);
        target.distanceTextView = Utils.findRequiredViewAsType(source, R.id.layout_favorite_info_distance, "field 'distanceTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        FavoriteInfoViewHolder target = this.target;

        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        // There are no superclass bindings here, so unbind ends after the two fields are set to
        // null.
        target.addressTextView = null;
        target.distanceTextView = null;
    }

}
