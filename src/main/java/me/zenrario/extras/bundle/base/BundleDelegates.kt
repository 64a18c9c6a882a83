package me.zenrario.extras.bundle.base

import android.os.Bundle
import me.zenrario.extras.PropertyDelegate
import kotlin.reflect.KProperty

/**
 * Keeps a property's value in a [Bundle], under the given name or else under the property's own name.
 */
private class BundleDelegate<T>(
    private val name: kotlin.String?,
    private val read: (Bundle, kotlin.String) -> T,
    private val write: (Bundle, kotlin.String, T) -> Unit
) : PropertyDelegate<Bundle, T> {

    private fun key(property: KProperty<*>?) = name ?: property!!.name

    override fun provideDelegate(thisRef: Any?, property: KProperty<*>?): PropertyDelegate<in Bundle, T> = this

    override fun getValue(thisRef: Bundle, property: KProperty<*>?): T = read(thisRef, key(property))

    override fun setValue(thisRef: Bundle, property: KProperty<*>?, value: T) = write(thisRef, key(property), value)
}

fun String(name: kotlin.String? = null): PropertyDelegate<Bundle, kotlin.String?> =
    BundleDelegate(name, { bundle, key -> bundle.getString(key) }, { bundle, key, value -> bundle.putString(key, value) })

fun Boolean(name: kotlin.String? = null): PropertyDelegate<Bundle, kotlin.Boolean?> =
    BundleDelegate(name, { bundle, key -> bundle.get(key) as kotlin.Boolean? }, { bundle, key, value ->
        if (value == null) bundle.remove(key) else bundle.putBoolean(key, value)
    })

fun IntArray(name: kotlin.String? = null): PropertyDelegate<Bundle, kotlin.IntArray?> =
    BundleDelegate(name, { bundle, key -> bundle.getIntArray(key) }, { bundle, key, value -> bundle.putIntArray(key, value) })

@Suppress("UNCHECKED_CAST")
fun <T : android.os.Parcelable?> Parcelable(name: kotlin.String? = null): PropertyDelegate<Bundle, T> =
    BundleDelegate(name, { bundle, key -> bundle.getParcelable<android.os.Parcelable>(key) as T }, { bundle, key, value -> bundle.putParcelable(key, value) })
