package com.dn.drivenow.event.action;

/**
 * Marker event with no payload; subscribers react to its type alone.
 */
public final class RegistrationStartEvent
{
	// Empty on purpose
}
