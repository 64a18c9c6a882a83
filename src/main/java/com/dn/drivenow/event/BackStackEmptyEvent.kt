/*
 * Data-class message with one flag that is false when the argument is omitted.
 */
package com.dn.drivenow.event

data class BackStackEmptyEvent(val isEmpty: Boolean = false)
