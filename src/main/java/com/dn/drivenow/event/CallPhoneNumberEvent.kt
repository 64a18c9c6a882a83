/*
 * Data-class message carrying one non-null phone number string.
 */
package com.dn.drivenow.event

data class CallPhoneNumberEvent(val callCenterPhoneNumber: String)
