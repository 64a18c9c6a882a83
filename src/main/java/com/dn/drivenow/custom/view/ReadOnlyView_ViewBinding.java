/*
 * Binds a ReadOnlyView to its inflated layout: the constructor looks up the required title
 * TextView in the source view and reads a maximum width in pixels from a dimension resource.
 * unbind then drops the view reference but leaves the width value in place.
 */
package com.dn.drivenow.custom.view;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class ReadOnlyView_ViewBinding implements Unbinder {

    public ReadOnlyView target;

    public ReadOnlyView_ViewBinding(ReadOnlyView target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'",
                TextView.class);
        Resources res = source.getContext().getResources();
        target.maxWidth = res.getDimensionPixelSize(R.dimen.DriveNow_ReservationFlyout_ReadOnlyOption_MaxWidth);
    }

    @Override
    public void unbind() {
        ReadOnlyView target = this.target;
        // A second unbind call throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.titleView = null;
    }
}
