/*
 * Base event whose success is simply the absence of a stored Throwable.
 */
package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.Successable

abstract class ThrowableEvent(val error: Throwable? = null) : Successable {
    override fun isSuccess(): Boolean = error == null
}
