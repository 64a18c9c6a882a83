package com.dn.drivenow.plugin.fingerprintdialog

import com.dn.drivenow.plugincontroller.action.dialog.fingerprint.ShowFingerprintDialogEvent

/**
 * Hands the [event]'s request to the [fragment] (as its arguments) and returns the fragment.
 */
fun initFragment(fragment: FingerprintDialogFragment, event: ShowFingerprintDialogEvent): FingerprintDialogFragment {
    return fragment.initFragment(event)
}
