/*
 * Plain event holding one non-null auth token string; as a non-data class, it compares by
 * reference.
 */
package com.dn.drivenow.event

class HandleAuthorizationDeeplinkEvent(val authToken: String)
