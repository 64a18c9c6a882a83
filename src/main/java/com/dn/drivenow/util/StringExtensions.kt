package com.dn.drivenow.util

import java.security.MessageDigest

/**
 * MD5 hash of the UTF-8 bytes of this string, as 32 lower-case hex digits.
 */
fun String.toMd5(): String =
    MessageDigest.getInstance("MD5")
        .digest(toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it.toInt() and 0xff) }
