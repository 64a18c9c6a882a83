package com.dn.drivenow.plugin.flyout.swipeable;

import com.dn.drivenow.R;
import com.dn.drivenow.model.Car;

/**
 * The car pages of a car flyout ({@code layout_car_info}, shown by a CarInfoViewHolder).
 */
public class CarInfoAdapter extends SwipeableContentAdapter<Car> {

    public CarInfoAdapter() {
        super(R.layout.layout_car_info);
    }
}
