/*
 * Connects CarInfoViewHolder's view fields and its image click handler to views found by id in a
 * page layout, and undoes both in unbind. Every lookup is a required one, so a layout missing any
 * of these ids fails in the constructor rather than leaving a null field. The clicked view is kept
 * in carImageClickView so that unbind can detach its listener.
 */
package com.dn.drivenow.plugin.flyout.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class CarInfoViewHolder_ViewBinding implements Unbinder {
    public CarInfoViewHolder target;

    public View carImageClickView;

    public CarInfoViewHolder_ViewBinding(final CarInfoViewHolder target, View view) {
        this.target = target;
        target.carModelTextView = Utils.findRequiredViewAsType(view, R.id.carModelNameTextView, "field 'carModelTextView'", TextView.class);
        target.carSpecsFuelEstimationTextView = Utils.findRequiredViewAsType(view, R.id.carSpecsFuelEstimationTextView, "field 'carSpecsFuelEstimationTextView'", TextView.class);
        target.carSpecsPriceTextView = Utils.findRequiredViewAsType(view, R.id.carSpecsPriceTextView, "field 'carSpecsPriceTextView'", TextView.class);
        // The image view is looked up once and serves both as the field and as the click source,
        // so a plain lookup is followed by a typed cast.
        View view2 = Utils.findRequiredView(view, R.id.carFlyoutItemCarImage, "field 'carImageView' and method 'onCarImageClick'");
        target.carImageView = Utils.castView(view2, R.id.carFlyoutItemCarImage, "field 'carImageView'", ImageView.class);
        this.carImageClickView = view2;
        // The debouncing listener filters out rapid repeated clicks before forwarding to
        // onCarImageClick.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCarImageClick();
            }
        });
        target.carBubbleImageView = Utils.findRequiredViewAsType(view, R.id.car_image_bubble, "field 'carBubbleImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        CarInfoViewHolder target = this.target;
        if (target != null) {
            // Clearing target first means a second unbind call reaches the IllegalStateException
            // below.
            this.target = null;
            target.carModelTextView = null;
            target.carSpecsFuelEstimationTextView = null;
            target.carSpecsPriceTextView = null;
            target.carImageView = null;
            target.carBubbleImageView = null;
            // Removing the listener drops the view's reference back to the holder through the
            // click callback.
            this.carImageClickView.setOnClickListener(null);
            this.carImageClickView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
