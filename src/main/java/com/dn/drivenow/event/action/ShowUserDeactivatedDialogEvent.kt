package com.dn.drivenow.event.action

/**
 * Navigates to content that is associated with the user deactivation reasons.
 *
 * @property message Optional message to display in a content
 */
data class ShowUserDeactivatedDialogEvent(val message: String?)
