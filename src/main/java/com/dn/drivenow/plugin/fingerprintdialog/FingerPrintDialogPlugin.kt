/*
 * Extension helpers that pass a request id to FingerprintDialogFragment through its arguments and
 * build its presenter. initFragment stores the id in a new bundle, and injectWith later reads it
 * back into a fresh presenter.
 */
package com.dn.drivenow.plugin.fingerprintdialog

import android.os.Bundle

import com.dn.drivenow.DnApplication
import com.dn.drivenow.plugincontroller.action.dialog.fingerprint.ShowFingerprintDialogEvent

import me.zenrario.extras.bundle.BundleExtra

/**
 * Bundle property stored through the BundleExtra.String delegate.
 */
var Bundle.requestId: String? by BundleExtra.String()

fun FingerprintDialogFragment.initFragment(event: ShowFingerprintDialogEvent): FingerprintDialogFragment {

    val bundle = Bundle()
    bundle.requestId = event.requestId
    arguments = bundle

    return this
}

fun FingerprintDialogFragment.injectWith(savedInstanceState: Bundle?) {

    this.presenter = FingerprintDialogPresenter()
    // Throws if arguments are missing or hold no requestId, so the fragment must be set up with
    // initFragment first.
    presenter.requestId = arguments?.requestId!!
    presenter.resource = DnApplication.getResourceFactory()
}
