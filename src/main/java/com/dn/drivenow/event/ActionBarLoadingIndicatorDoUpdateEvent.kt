/*
 * Plain message class pairing one of five enum tags with a loading flag, so equality is by
 * identity.
 */
package com.dn.drivenow.event

class ActionBarLoadingIndicatorDoUpdateEvent(
        val tag: ActionBarLoadingIndicatorTag,
        val isLoading: Boolean) {
    enum class ActionBarLoadingIndicatorTag {
        USER,
        CITIES,
        CARS,
        PARKING_SPACES,
        FILTER_OPTIONS
    }
}
