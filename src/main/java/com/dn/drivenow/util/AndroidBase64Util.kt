/*
 * Implements Base64Util by passing values and flags straight to the platform Base64 class.
 */
package com.dn.drivenow.util

import android.util.Base64
import kotlin.text.Charsets

/**
 * Base64 util implementation which relies on platform implementation.
 */
class AndroidBase64Util : Base64Util {

    override fun decode(value: String, flags: Int): ByteArray {
        return Base64.decode(value, flags)
    }

    override fun encodeToString(value: ByteArray, flags: Int): String {
        return Base64.encodeToString(value, flags)
    }

    /**
     * Encodes the string's UTF-8 bytes with NO_WRAP, so the output contains no line breaks.
     */
    fun encodeToStringNoWrap(value: String): String {
        return Base64.encodeToString(value.toByteArray(charset = Charsets.UTF_8), Base64.NO_WRAP)
    }

}
