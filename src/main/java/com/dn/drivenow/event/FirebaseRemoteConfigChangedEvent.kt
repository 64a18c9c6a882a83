/*
 * Bundles five Boolean flags and a nullable goodbyeDatetime string; equality compares all six.
 */
package com.dn.drivenow.event

data class FirebaseRemoteConfigChangedEvent(val forceUpdate: Boolean, val showRateMeDialog: Boolean, val fastLane2Feature: Boolean, val experimentCallSupportButtonAtBottom: Boolean, val zalviMexEnabled: Boolean, val goodbyeDatetime: String?)
