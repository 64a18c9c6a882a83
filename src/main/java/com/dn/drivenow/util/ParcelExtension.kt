package com.dn.drivenow.util

import android.os.Parcel
import android.os.Parcelable

// The class name is written ahead of the parcelable so its class loader can be resolved
fun Parcel.readParcelableWithClassName(): Parcelable? {
    val className = readString()
    if (!className.isNullOrBlank()) {
        return try {
            readParcelable(Class.forName(className).classLoader)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            null
        }
    }
    return null
}

/**
 * For null, an empty name is written and nothing more, so the reader returns null after reading
 * just the name.
 */
fun Parcel.writeParcelableWithClassName(parcelable: Parcelable?, flags: Int) {
    writeString(parcelable?.javaClass?.name.orEmpty())
    parcelable?.let {
        writeParcelable(it, flags)
    }
}
