/*
 * Data-class message with two boolean flags, each false when its argument is omitted.
 */
package com.dn.drivenow.event

data class CallCenterDoCallEvent(val isFaqPresent: Boolean = false,
                                 val isExperimentCallSupportButtonAtBottom: Boolean = false)
