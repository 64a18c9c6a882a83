/*
 * Optional insurance plus an overview-origin flag; @JvmOverloads gives Java callers the shorter
 * constructors.
 */
package com.dn.drivenow.event.action

import com.dn.drivenow.appkit.model.SxDnInsurance

data class ShowInsuranceSectionEvent @JvmOverloads constructor(
    val insurance: SxDnInsurance? = null,
    val isFromOverview: Boolean = false
)
