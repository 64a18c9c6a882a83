/*
 * Helpers that store a Config in a Bundle under one key and use it to set up or save an
 * ActionSheetDialogFragment.
 */
@file:JvmName("ActionSheetDialogPluginKt")

package com.dn.drivenow.plugin.actionsheetdialog

import android.os.Bundle
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter

fun Bundle.getConfig() =
    getParcelable<ActionSheetDialogPlugin.Config>("config")

fun Bundle.setConfig(config: ActionSheetDialogPlugin.Config?) {
    if (config != null) this.putParcelable("config", config)
}

fun ActionSheetDialogFragment.injectWith(savedInstanceState: Bundle?) {
    // Saved state wins over the arguments, so a recreated fragment gets the extra stored by
    // saveWith. The result must not be null.
    val config = savedInstanceState?.getConfig() ?: arguments?.getConfig()
    presenter = ActionSheetDialogPlugin.createPresenter(config!!)
    adapter = GenericListItemAdapter()
}

fun ActionSheetDialogFragment.saveWith(outState: Bundle) {
    // The argument config is updated in place with the presenter's current extra
    val config = arguments?.getConfig()?.apply { extra = presenter.extra }
    outState.setConfig(config)
}
