/*
 * Data event carrying a single RateMeDialogInteractionType value, compared by value.
 */
package com.dn.drivenow.event

import com.dn.drivenow.model.RateMeDialogInteractionType

data class RateMeDialogInteractionEvent(val interactionType: RateMeDialogInteractionType)
