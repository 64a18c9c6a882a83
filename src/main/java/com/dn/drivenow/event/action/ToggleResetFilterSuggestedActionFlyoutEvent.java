/*
 * Immutable event carrying one shown-or-hidden flag for the reset-filter suggested-action flyout.
 */
package com.dn.drivenow.event.action;

public final class ToggleResetFilterSuggestedActionFlyoutEvent
{
	public final boolean isShown;


	public ToggleResetFilterSuggestedActionFlyoutEvent(boolean isShown)
	{
		this.isShown = isShown;
	}

	public final boolean isShown()
	{
		return isShown;
	}
}
