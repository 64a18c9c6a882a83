/*
 * Fills the seven view fields of a car row holder by looking up each one under the row view and
 * checking its class, and clears them on unbind. The constructor does every lookup at once, so a
 * layout that lacks any of these ids fails when the binding is built, before the holder shows
 * data.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class GenericListItemCarItem$ViewHolder_ViewBinding implements Unbinder {

    public GenericListItemCarItem.ViewHolder target;

    public GenericListItemCarItem$ViewHolder_ViewBinding(final GenericListItemCarItem.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another class; the quoted
        // field name is used only in that error message.
        target.carImageView = Utils.findRequiredViewAsType(source, R.id.car_image_view, "field 'carImageView'", ImageView.class);
        target.carName = Utils.findRequiredViewAsType(source, R.id.car_name, "field 'carName'", TextView.class);
        target.carModel = Utils.findRequiredViewAsType(source, R.id.car_model, "field 'carModel'", TextView.class);
        target.carFuelEstimations = Utils.findRequiredViewAsType(source, R.id.car_fuel_estimations, "field 'carFuelEstimations'", TextView.class);
        target.carLicensePlate = Utils.findRequiredViewAsType(source, R.id.car_license_plate, "field 'carLicensePlate'", TextView.class);
        target.carPrice = Utils.findRequiredViewAsType(source, R.id.car_price, "field 'carPrice'", TextView.class);
        target.carBubble = Utils.findRequiredViewAsType(source, R.id.car_bubble, "field 'carBubble'", ImageView.class);
    }

    @Override
    public void unbind() {
        GenericListItemCarItem.ViewHolder target = this.target;
        // A null target marks a binding that is already cleared, so a second unbind throws instead
        // of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so this binder no longer holds
        // the holder afterwards.
        this.target = null;

        target.carImageView = null;
        target.carName = null;
        target.carModel = null;
        target.carFuelEstimations = null;
        target.carLicensePlate = null;
        target.carPrice = null;
        target.carBubble = null;
    }
}
