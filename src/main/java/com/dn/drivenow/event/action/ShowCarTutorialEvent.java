/*
 * Field-less marker event tagged with the reservation flyout's OverflowDismissible interface.
 */
package com.dn.drivenow.event.action;

import com.dn.drivenow.plugin.flyout.reservation.ReservationFlyoutFragment;

public class ShowCarTutorialEvent implements ReservationFlyoutFragment.OverflowDismissible
{
	// Empty on purpose
}
