/*
 * ButterKnife binding for CarDetailView. It fills the separator, values container, container
 * layout and both text views by id, and requires each to exist with the expected type. unbind
 * nulls them and may only run once.
 */
package com.dn.drivenow.plugin.flyout.car;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class CarDetailView_ViewBinding implements Unbinder {
    public CarDetailView target;

    public CarDetailView_ViewBinding(CarDetailView target, View source) {
        this.target = target;

        // separatorLine is a plain View, so it needs no type check, only that the id exists.
        target.separatorLine = Utils.findRequiredView(source, R.id.separator_line, "field 'separatorLine'");
        target.valuesContainer = Utils.findRequiredViewAsType(source, R.id.values_container, "field 'valuesContainer'", LinearLayout.class);
        target.containerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.container_relative_layout, "field 'containerRelativeLayout'", RelativeLayout.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.detail_title_text_view, "field 'titleTextView'", TextView.class);
        target.valueTextView = Utils.findRequiredViewAsType(source, R.id.detail_value_text_view, "field 'valueTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        CarDetailView target = this.target;
        // A second unbind call throws instead of clearing already-null fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.separatorLine = null;
        target.valuesContainer = null;
        target.containerRelativeLayout = null;
        target.titleTextView = null;
        target.valueTextView = null;
    }
}
