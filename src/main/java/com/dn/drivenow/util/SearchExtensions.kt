/*
 * Keeps the search session token in a sticky SearchSessionUpdatedEvent on SxEventBus, and
 * getSearchSessionToken generates and saves a random UUID when no sticky event or token exists.
 */
package com.dn.drivenow.util

import com.dn.drivenow.event.sticky.SearchSessionUpdatedEvent
import com.draledor.common.eventbus.SxEventBus

import java.util.UUID

fun deleteSearchSessionToken(): SearchSessionUpdatedEvent? = SxEventBus.removeSticky(SearchSessionUpdatedEvent::class.java)

fun generateSearchSessionToken(): String = UUID.randomUUID().toString().also { saveSearchSessionToken(it) }

fun getSearchSessionToken(): String {
    val event = SxEventBus.getSticky(SearchSessionUpdatedEvent::class.java)
    return if (event == null || event.searchSessionToken == null) {
        generateSearchSessionToken()
    } else event.searchSessionToken
}

fun saveSearchSessionToken(token: String?) {
    SxEventBus.postStickyEvent(
        SearchSessionUpdatedEvent(
            token
        )
    )

    // Also schedules an event built without a token for 2 * 60 * 1000 ms, that is two minutes,
    // after every save.
    SxEventBus.postStickyEventDelayed(SearchSessionUpdatedEvent(), 2 * 60 * 1000)
}
