/*
 * Guards against repeated classes in a collection and copies string-keyed maps into Intent extras
 * or a Bundle. Values are handled by their runtime type, and unsupported types throw
 * UnsupportedOperationException.
 */
package com.dn.drivenow.util

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import java.io.Serializable

/**
 * Counts elements by exact runtime class, with a limit of 1 for classes missing from maxEntries,
 * so two Strings with no entry throw IllegalArgumentException. Otherwise it returns null, also for
 * a null collection.
 */
fun checkForDuplicateClasses(
    collection: Collection<Any>?,
    maxEntries: Map<Class<*>, Int>,
): Nothing? {
    return collection
        ?.groupingBy { it.javaClass }
        ?.eachCount()
        ?.filter {
            it.value > (maxEntries[it.key] ?: 1)
        }?.takeIf {
            it.isNotEmpty()
        }?.let {
            throw IllegalArgumentException("Found duplicates: $it")
        }
}

fun Intent.putExtras(map: Map<String, Any?>?, fallback: Byte = Byte.MIN_VALUE) {
    if (map == null) return
    map.forEach { (key, value) ->
        when (value) {
            is String -> putExtra(key, value)
            is Int -> putExtra(key, value)
            is Long -> putExtra(key, value)
            is Double -> putExtra(key, value)
            is Bundle -> putExtra(key, value)
            is Parcelable -> putExtra(key, value)
            is Serializable -> putExtra(key, value)
            // A null value becomes the fallback byte.
            null -> putExtra(key, fallback)
            else -> throw UnsupportedOperationException("Unknown value type for $key")
        }
    }
}

@JvmName("toBundleOf")
fun toBundle(map: Map<String, Any?>?): Bundle = map.toBundle()

fun Map<String, Any?>?.toBundle(): Bundle {
    val result = Bundle()
    if (this == null) return result
    for ((key, value) in this) {
        // The order matters: String, Int, Long and Double are also Serializable and Bundle is
        // Parcelable, so the typed puts must be matched first. Unlike putExtras, a null value
        // throws.
        when (value) {
            is String -> result.putString(key, value)
            is Int -> result.putInt(key, value)
            is Long -> result.putLong(key, value)
            is Double -> result.putDouble(key, value)
            is Bundle -> result.putBundle(key, value)
            is Parcelable -> result.putParcelable(key, value)
            is Serializable -> result.putSerializable(key, value)
            else -> throw UnsupportedOperationException("Unknown value type for $key")
        }
    }
    return result
}
