package com.dn.drivenow.plugin.flyout.station.publictransport;

import com.dn.drivenow.plugin.flyout.base.BottomFlyoutView;
import com.dn.drivenow.plugin.views.lists.genericlistitem.PublicTransportLineListItem;

import java.util.ArrayList;

/**
 * View layer of the public transport station flyout.
 */
public interface PublicTransportStationFlyoutView extends BottomFlyoutView {

    void setStationName(String name);

    void setStationAddress(String address);

    void updateStationLines(ArrayList<PublicTransportLineListItem> lines);

    void setLineTypeIcon(int lineTypeIcon);
}
