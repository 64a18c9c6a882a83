/*
 * Shows the fingerprint dialog fragment when a ShowFingerprintDialogEvent is posted. The new
 * fragment is set up from that event.
 */
package com.dn.drivenow.plugincontroller.action.dialog.fingerprint

import com.dn.drivenow.plugin.fingerprintdialog.FingerprintDialogFragment
import com.dn.drivenow.plugin.fingerprintdialog.initFragment
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController
import org.greenrobot.eventbus.Subscribe

class ShowFingerprintDialogPluginController :
        SxSingleFragmentPluginController<ShowFingerprintDialogEvent, FingerprintDialogFragment>(FingerprintDialogFragment::class.java) {

    @Subscribe
    fun onEvent(event: ShowFingerprintDialogEvent) {
        super.onCapturedEvent(event)
    }

    override fun createFragment(event: ShowFingerprintDialogEvent): FingerprintDialogFragment {
        return FingerprintDialogFragment().apply {
            // Inside apply, this is the new fragment, so initFragment gets both the fragment and
            // the whole event, including its requestId.
            initFragment(this, event)
        }
    }

    override fun shouldBeAddedToBackStack(): Boolean {
        return false
    }

}
