/*
 * Carries search text plus a session token string; a plain class without data equality.
 */
package com.dn.drivenow.event

class DoGetPlacesForSearchInputEvent(val searchInput: String, val searchSessionToken: String)
