/*
 * The view contract the fuel-station presenter drives, with nothing added to the swipeable flyout
 * view.
 */
package com.dn.drivenow.plugin.flyout.station.fuelstation;

import com.dn.drivenow.appkit.model.SxDnFuelStation;
import com.dn.drivenow.plugin.flyout.swipeable.SwipeableFlyoutView;

public interface FuelStationFlyoutView extends SwipeableFlyoutView<SxDnFuelStation> {}
