/*
 * Holds two strings, alg and typ, as an immutable data class.
 */
package com.dn.drivenow.appkit.model

data class AttestationTokenHeader(
        val alg: String,
        val typ: String
)
