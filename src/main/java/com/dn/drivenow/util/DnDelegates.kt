package com.dn.drivenow.util

fun <T> lazyWeak(initializer: (() -> T)? = null) = LazyWeakReference(initializer)
