/*
 * Immutable event carrying one address string, stored as given without any check.
 */
package com.dn.drivenow.event.action;

public class ShowDestinationSearchEvent
{
	public final String address;

	public ShowDestinationSearchEvent(String address)
	{
		this.address = address;
	}

	public String getAddress()
	{
		return address;
	}
}
