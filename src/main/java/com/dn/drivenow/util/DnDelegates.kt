/*
 * Creates a LazyWeakReference, passing through an optional initializer that defaults to null.
 */
package com.dn.drivenow.util

fun <T : Any> lazyWeak(initializer: (() -> T)? = null) = LazyWeakReference(initializer)
