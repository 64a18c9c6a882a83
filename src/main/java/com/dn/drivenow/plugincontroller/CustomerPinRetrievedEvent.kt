/*
 * Carries a retrieved customer PIN, which may be null and defaults to null.
 */
package com.dn.drivenow.plugincontroller

class CustomerPinRetrievedEvent(val pin: String? = null)
