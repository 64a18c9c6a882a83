package com.dn.drivenow.util

/**
 * Base64 encoding and decoding abstraction.
 */
interface Base64Util {

    /**
     * Flags default to 0, which android.util.Base64 treats as its default mode.
     */
    fun decode(value: String, flags: Int = 0): ByteArray
    fun encodeToString(value: ByteArray, flags: Int = 0): String

}
