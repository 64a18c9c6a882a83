package com.dn.drivenow.event.action;

/**
 * Simple class that signals that user wants to switch to the home screen.
 */
public class ShowAndroidHomeEvent
{

	// Empty on purpose
}
