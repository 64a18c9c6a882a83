/*
 * Holds three strings and two longs as an immutable data class.
 */
package com.dn.drivenow.appkit.model

data class AttestationTokenPayload(
        val did: String,
        val exp: Long,
        val ip: String,
        val pay: String,
        val ui: Long
)
