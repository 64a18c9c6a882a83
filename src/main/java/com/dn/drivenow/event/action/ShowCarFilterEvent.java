package com.dn.drivenow.event.action;

/**
 * Simple class that signals that user wants to switch to the car filter screen.
 */
public final class ShowCarFilterEvent
{

	// Empty on purpose

}
