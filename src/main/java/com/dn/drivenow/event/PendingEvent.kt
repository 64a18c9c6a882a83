package com.dn.drivenow.event

/**
 * Instances of this class is used to indicate that a certain event shall fire when another has applied.
 *
 * @param pendingEvent The event which shall be fired when one of the [triggers] is posted.
 * @param triggers The `PendingEvent` shall be fired when either of these events are posted.
 * @param isSticky When `true` the `PendingEvent` is never removed (but may fire multiple times).
 */
class PendingEvent(val pendingEvent: Any, val triggers: List<Class<*>>, val isSticky: Boolean = false) {

    /**
     * Two pending events are equal when their [pendingEvent] instances are of the same class. Other fields are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (other != null && other is PendingEvent) {
            // Only the class is compared, so a hash set keeps at most one PendingEvent per event
            // class, whatever its triggers or isSticky.
            return this.pendingEvent.javaClass == other.pendingEvent.javaClass
        }
        return false
    }

    // Must match equals(), which only compares the class of the pending event.
    override fun hashCode(): Int {
        return pendingEvent.javaClass.hashCode()
    }
}
