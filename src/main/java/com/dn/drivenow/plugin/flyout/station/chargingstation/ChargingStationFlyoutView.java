/*
 * The view contract the charging-station presenter drives; it adds nothing to the swipeable flyout
 * view.
 */
package com.dn.drivenow.plugin.flyout.station.chargingstation;

import com.dn.drivenow.appkit.model.SxDnChargingStation;
import com.dn.drivenow.plugin.flyout.swipeable.SwipeableFlyoutView;

public interface ChargingStationFlyoutView extends SwipeableFlyoutView<SxDnChargingStation> {}
