/*
 * Shows a car's image bubble only when the car offers a handshake or a special offer, and picks
 * the handshake drawable when both apply.
 */
package com.dn.drivenow.util;

import android.widget.ImageView;

import com.dn.drivenow.model.Car;

public class FlyoutUtils {

    public static void adjustCarImageBubble(final Car car, final ImageView carImageBubble, final int drawableHandshake, final int drawableSpecialOffer) {
        ViewUtils.setViewVisibility(carImageBubble, car.hasSpecialOffer() || car.canDoHandshake());

        // A hidden bubble keeps whatever image it had before, since no resource is set.
        if (!car.hasSpecialOffer() && !car.canDoHandshake()) {
            return;
        }

        // handshake takes precedence over a special offer
        if (car.canDoHandshake()) {
            carImageBubble.setImageResource(drawableHandshake);
        } else if (car.hasSpecialOffer()) {
            carImageBubble.setImageResource(drawableSpecialOffer);
        }
    }
}
