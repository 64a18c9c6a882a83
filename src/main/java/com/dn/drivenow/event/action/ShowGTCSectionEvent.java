/*
 * Event carrying an optional car and account type; both stay null with the no-argument
 * constructor.
 */
package com.dn.drivenow.event.action;

import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.model.Car;

public class ShowGTCSectionEvent
{
	public Car car;
	public SxDnAccountType accountType;

	public ShowGTCSectionEvent()
	{
		//nothing to do
	}

	public ShowGTCSectionEvent(Car car, SxDnAccountType accountType)
	{
		this.car = car;
		this.accountType = accountType;
	}

	public SxDnAccountType getAccountType()
	{
		return accountType;
	}

	public Car getCar()
	{
		return car;
	}

	/**
	 * A non-null car alone marks the roaming case; accountType is not consulted.
	 */
	public boolean isRoamingGtc()
	{
		return car != null;
	}

}
