/*
 * Immutable pairing of a numeric index with a name, for analytics.
 */
package com.dn.drivenow.analytics.base

data class CustomDimension(val index: Int, val name: String)
