package com.dn.drivenow.event.action;

/**
 * Simple class that signals that user wants to switch to the Security settings.
 */
public final class OpenSecuritySettingsEvent
{
	// Empty on purpose
}
