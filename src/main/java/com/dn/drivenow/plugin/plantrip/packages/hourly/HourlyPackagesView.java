/*
 * Lists what the hourly packages presenter can ask of its screen beyond PlanTripView: button
 * visibility, enabled and loading states, the legal info text, and rebinding two rows when the
 * selection moves.
 */
package com.dn.drivenow.plugin.plantrip.packages.hourly;

import com.dn.drivenow.plugin.plantrip.PlanTripView;

public interface HourlyPackagesView extends PlanTripView {
	void swapSelectedItems( int unselectedIndex, int selectedItemIndex );
	void setBookPackageEnabled( boolean enabled );
	void setBookPackageLoading( boolean loading );
	void setBookPackageVisibility( boolean visible );
	void setChangePackageLoading( boolean loading );
	void setChangePackageVisibility( boolean visible );
	void setRemovePackageLoading( boolean loading );
	void setRemovePackageVisibility( boolean visible );
	void setLegalInfoText(String text);
}
