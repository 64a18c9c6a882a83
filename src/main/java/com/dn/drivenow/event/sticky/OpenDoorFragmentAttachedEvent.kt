package com.dn.drivenow.event.sticky

/** Signals that the Open-Door fragment has either attached or detached itself.
 * @param isAttached whether or not the fragment is attached.
 * */
class OpenDoorFragmentAttachedEvent(
    val isAttached: Boolean = true
)
