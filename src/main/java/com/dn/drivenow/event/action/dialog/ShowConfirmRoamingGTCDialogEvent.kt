/*
 * Event wrapping a ConfirmGtcDialogPayload; it is not a data class, so instances compare by
 * identity.
 */
package com.dn.drivenow.event.action.dialog

import com.dn.drivenow.model.ConfirmGtcDialogPayload

class ShowConfirmRoamingGTCDialogEvent(val payload: ConfirmGtcDialogPayload)
