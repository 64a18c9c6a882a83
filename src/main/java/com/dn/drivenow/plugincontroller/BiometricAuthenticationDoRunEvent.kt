/*
 * Asks for biometric authentication, with isEncryption choosing the cipher mode.
 */
package com.dn.drivenow.plugincontroller

class BiometricAuthenticationDoRunEvent(val requestId: String, val isEncryption: Boolean)
