/*
 * Event wrapping a VerifyPaymentDialogPayload; as a plain class it compares by identity.
 */
package com.dn.drivenow.event.action.dialog

import com.dn.drivenow.model.VerifyPaymentDialogPayload

class ShowVerifyPaymentDialogEvent(val payload: VerifyPaymentDialogPayload)
