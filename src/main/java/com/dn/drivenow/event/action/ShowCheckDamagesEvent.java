/*
 * Event carrying one car, also tagged OverflowDismissible.
 */
package com.dn.drivenow.event.action;

import com.dn.drivenow.appkit.model.SxDnCar;
import com.dn.drivenow.plugin.flyout.reservation.ReservationFlyoutFragment;

public class ShowCheckDamagesEvent implements ReservationFlyoutFragment.OverflowDismissible
{
	public final SxDnCar car;

	public ShowCheckDamagesEvent(SxDnCar car)
	{
		// Rejecting null here means getCar never returns null, so receivers need no null check.
		if(car == null)
		{
			throw new IllegalArgumentException("Car should not be null");
		}

		this.car = car;
	}

	public SxDnCar getCar()
	{
		return car;
	}
}
