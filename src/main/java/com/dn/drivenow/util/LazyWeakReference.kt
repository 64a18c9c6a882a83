/*
 * Property delegate that holds its value only weakly. A read returns the cached object while it is
 * still reachable; otherwise it reruns the initializer and caches a non-null result. Assigning
 * null clears the cache.
 */
package com.dn.drivenow.util

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class LazyWeakReference<T : Any>(@JvmField val initializer: (() -> T?)?) : ReadWriteProperty<Any?, T?> {
    @JvmField
    var reference: WeakReference<T>? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        return reference?.get() ?: initializer?.invoke()?.also {
            reference = WeakReference(it)
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        reference = value?.let { WeakReference(it) }
    }
}
