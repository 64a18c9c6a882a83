/*
 * CarDetailView subclass whose constructor passes the title, line limit, value and context
 * straight to its parent.
 */
package com.dn.drivenow.plugin.flyout.car;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint("ViewConstructor")
public class CarDetailTextView extends CarDetailView {

    public CarDetailTextView(final String title, final int valueMaxLines, final String value, final Context context) {
        super(title, valueMaxLines, value, context);
    }
}
