/*
 * Immutable event carrying one marketing message, stored as given without a null check and exposed
 * as a final field and a getter.
 */
package com.dn.drivenow.event.action;

import com.dn.drivenow.appkit.model.SxDnMarketingMessage;

public class ShowMarketingMessageEvent
{
	public final SxDnMarketingMessage marketingMessage;

	public ShowMarketingMessageEvent(final SxDnMarketingMessage marketingMessage)
	{
		this.marketingMessage = marketingMessage;
	}

	public SxDnMarketingMessage getMarketingMessage()
	{
		return marketingMessage;
	}
}
