package com.dn.drivenow.event.action;

/**
 * Simple class that signals that user wants to switch to the search dashboard.
 */
public class ShowSearchDashboardEvent
{

	// Empty on purpose

}
