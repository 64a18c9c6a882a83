package com.dn.drivenow.event.action;

/**
 * Marker event with no payload; subscribers react to its type alone.
 */
public class ShowPrivacyPolicySectionEvent
{
	//nothing to do
}
