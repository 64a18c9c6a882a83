/*
 * Field-less marker event that carries only its type and the OverflowDismissible tag.
 */
package com.dn.drivenow.event.action;

import com.dn.drivenow.plugin.flyout.reservation.ReservationFlyoutFragment;

public class ShowCarFuelingTutorialEvent implements ReservationFlyoutFragment.OverflowDismissible
{
	// Empty on purpose
}
