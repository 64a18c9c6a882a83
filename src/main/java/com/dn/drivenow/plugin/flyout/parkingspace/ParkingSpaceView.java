/*
 * Defines the operations the parking-space presenter calls on its flyout view, on top of the base
 * bottom-flyout view operations.
 */
package com.dn.drivenow.plugin.flyout.parkingspace;

import com.dn.drivenow.model.ParkingSpace;
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutView;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;

import java.util.List;

public interface ParkingSpaceView extends BottomFlyoutView {
    void adaptFlyoutState(boolean expanded);

    void applySlideOffset(float slideOffset);

    void resetExpandedScrollPosition();

    void setCarFilterButtonState(boolean active);

    void setLoading(boolean loading);

    void setSearchQuery(String query);

    /**
     * The presenter passes its own live item list here, and it reuses that list between calls.
     */
    void updateParkingSpaceCars(List<GenericListItem> items);

    void updateParkingSpaceStaticInfo(ParkingSpace parkingSpace, String formattedDistance);
}
