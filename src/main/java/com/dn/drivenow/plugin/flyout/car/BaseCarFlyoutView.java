/*
 * Flyout view contract adding a hook the presenter calls after the flyout height changes.
 */
package com.dn.drivenow.plugin.flyout.car;

import com.dn.drivenow.model.Car;
import com.dn.drivenow.plugin.flyout.swipeable.SwipeableFlyoutView;

public interface BaseCarFlyoutView extends SwipeableFlyoutView<Car> {

    void adjustCarFlyoutUi();

}
