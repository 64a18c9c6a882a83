/*
 * Returns the first favorite whose address exactly equals the query, or null when none does.
 */
package com.dn.drivenow.util

import com.dn.drivenow.model.Favorite

fun List<Favorite>.getFavoriteByAddress(searchQuery: String) = find { it.address == searchQuery }
