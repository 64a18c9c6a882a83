/*
 * Data-class message pairing a custom dimension with a nullable string value.
 */
package com.dn.drivenow.event

import com.dn.drivenow.analytics.base.CustomDimension

data class AnalyticsUserPropertyChangedEvent(val customDimension: CustomDimension, val value: String?)
