/*
 * Wraps one Bitmap, read through the field or getBitmap; it is stored as given with no copy or
 * null check.
 */
package com.dn.drivenow.event.sticky;

import android.graphics.Bitmap;

public class CarDamagePictogramUpdatedEvent {

    public final Bitmap bitmap;

    public CarDamagePictogramUpdatedEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

}
