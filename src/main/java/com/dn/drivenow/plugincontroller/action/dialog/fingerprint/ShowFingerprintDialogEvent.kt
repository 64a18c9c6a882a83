package com.dn.drivenow.plugincontroller.action.dialog.fingerprint

/**
 * @param[requestId] An identifier for the fingerprint dialog request
 */
class ShowFingerprintDialogEvent(val requestId: String)
