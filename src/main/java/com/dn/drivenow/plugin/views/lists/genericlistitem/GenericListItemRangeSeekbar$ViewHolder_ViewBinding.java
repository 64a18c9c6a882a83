/*
 * Finds the range seek bar in the holder's layout by id when constructed, and throws if it is
 * absent or of another class. unbind sets it back to null, and a second unbind throws because
 * target is cleared first.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.RangeSeekBar;

public class GenericListItemRangeSeekbar$ViewHolder_ViewBinding implements Unbinder {
    public GenericListItemRangeSeekbar.ViewHolder target;

    public GenericListItemRangeSeekbar$ViewHolder_ViewBinding(
            GenericListItemRangeSeekbar.ViewHolder target, View source) {
        this.target = target;

        target.rangeSeekBar = Utils.findRequiredViewAsType(source, R.id.rangeSeekBar, "field 'rangeSeekBar'", RangeSeekBar.class);
    }

    @Override
    public void unbind() {
        GenericListItemRangeSeekbar.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rangeSeekBar = null;
    }
}
