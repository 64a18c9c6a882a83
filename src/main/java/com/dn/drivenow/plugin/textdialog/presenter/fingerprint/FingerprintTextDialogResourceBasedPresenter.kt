/*
 * Shared fingerprint base that adds nothing to TextDialogPresenterResourceBased; subclasses supply
 * text and actions.
 */
package com.dn.drivenow.plugin.textdialog.presenter.fingerprint

import com.dn.drivenow.base.DnResources
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterResourceBased

abstract class FingerprintTextDialogResourceBasedPresenter(resources: DnResources) : TextDialogPresenterResourceBased(resources)
