/*
 * Reports a biometric result for requestId, exposing success through Successable.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.appkit.model.Successable

class BiometricAuthenticationReturnedEvent(val requestId: String, val success: Boolean) : Successable {
    override fun isSuccess() = success
}
