package com.dn.drivenow.event

import com.dn.drivenow.model.ParkingSpace

/**
 * Event used to trigger a new parking space update request.
 *
 * @param parkingSpace The parking space where the vehicle must be parked.
 * @param isTriggeredByUser Indicator on whether this event action was triggered by a user action
 * (`true`) or was automatic (`false`).
 */
class ParkingSpaceUpdateRequestDoRunEvent(val parkingSpace: ParkingSpace, val isTriggeredByUser: Boolean = false)
