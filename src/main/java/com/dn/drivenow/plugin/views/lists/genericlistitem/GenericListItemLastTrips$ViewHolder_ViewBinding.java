/*
 * Connects a last-trip row holder to its layout. The constructor finds the root layout, the car
 * name, date-time-duration, price and address text views and the divider by id, and stores them in
 * the holder. unbind clears each of those six references and refuses any later call.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class GenericListItemLastTrips$ViewHolder_ViewBinding implements Unbinder {
    public GenericListItemLastTrips.ViewHolder target;

    public GenericListItemLastTrips$ViewHolder_ViewBinding(GenericListItemLastTrips.ViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class makes this lookup throw, with the holder field
        // named in the message.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
        target.carNameTextView = Utils.findRequiredViewAsType(source, R.id.carNameText, "field 'carNameTextView'", TextView.class);
        target.departureDateTimeTextAndDurationTextView = Utils.findRequiredViewAsType(source, R.id.dateTimeAndDuration, "field 'departureDateTimeTextAndDurationTextView'", TextView.class);
        target.priceTextView = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceTextView'", TextView.class);
        target.departureAddressTextView = Utils.findRequiredViewAsType(source, R.id.departureAddress, "field 'departureAddressTextView'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        GenericListItemLastTrips.ViewHolder target = this.target;
        // target is nulled before the fields are cleared, so a repeated unbind fails at this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.carNameTextView = null;
        target.departureDateTimeTextAndDurationTextView = null;
        target.priceTextView = null;
        target.departureAddressTextView = null;
        target.divider = null;
    }
}
