package com.dn.drivenow.plugin.flyout.carradar.search;

import com.dn.drivenow.plugin.search.base.AddressSearchBaseView;

/**
 * View interface for presenters which want to control the car radar address search experience.
 */
public interface CarRadarAddressSearchView extends AddressSearchBaseView {

}
