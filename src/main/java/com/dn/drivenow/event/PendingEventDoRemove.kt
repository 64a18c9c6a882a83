package com.dn.drivenow.event

/**
 * Removes any `PendingEvent` with the specified `pendingEventClass`.
 */
class PendingEventDoRemove(val pendingEventClass: Class<out Any>)
