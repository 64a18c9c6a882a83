package com.dn.drivenow.event.action

import android.os.Parcelable

/**
 * Navigates to content that contains user login.
 * @property isDoNotUpdateUserProfile Whether event should or should not update the user profile.
 * @property pendingEvent [Parcelable] that should be processed on appropriate content.
 */
data class ShowUserLoginSectionEvent @JvmOverloads constructor(
    val isDoNotUpdateUserProfile: Boolean = false
) {

    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it; copy always yields a
     * null pendingEvent.
     */
    var pendingEvent: Parcelable? = null

    /**
     * Constructs a new [ShowUserLoginSectionEvent] with the specified [doNotUpdateUserProfileFlag] and [parcelable]
     * as its [pendingEvent].
     */
    constructor(doNotUpdateUserProfileFlag: Boolean = false, parcelable: Parcelable? = null) : this(doNotUpdateUserProfileFlag) {
        this.pendingEvent = parcelable
    }
}
