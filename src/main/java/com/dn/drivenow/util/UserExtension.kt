/*
 * Stores the user auth token in customer preferences and in SxDnSession at once, passing null on
 * to both, and stores the security session id in preferences only.
 */
package com.dn.drivenow.util

import com.dn.drivenow.DnApplication
import com.dn.drivenow.appkit.SxDnSession
import com.dn.drivenow.persistence.DnCustomerPreferences

fun setCurrentUserAuth(token: String?) {
    DnCustomerPreferences.getInstance(DnApplication.getInstance()).setUserAuthToken(token)
    SxDnSession.setAuthToken(token)
}

fun setSecuritySessionId(sessionId: String?) {
    DnCustomerPreferences.getInstance(DnApplication.getInstance()).setSecuritySessionId(sessionId)
}
