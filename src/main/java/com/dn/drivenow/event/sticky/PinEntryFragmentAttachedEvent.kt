package com.dn.drivenow.event.sticky

/** Signals that the Pin-Entry fragment has either attached or detached itself.
 * @param isAttached whether or not the fragment is attached.
 * */
class PinEntryFragmentAttachedEvent(
    val isAttached: Boolean = true
)
