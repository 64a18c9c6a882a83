/*
 * Event carrying an optional message string; a null message is allowed and stored unchanged.
 */
package com.dn.drivenow.event.action.dialog

data class ShowCardExpiredDialogEvent(val message: String?)
