/*
 * Abstract base event for showing an action sheet; it holds the dialog configuration.
 */
package com.dn.drivenow.plugincontroller.action.dialog

import com.dn.drivenow.plugin.actionsheetdialog.ActionSheetDialogPlugin

abstract class ShowActionSheetDialogEvent(
    val config: ActionSheetDialogPlugin.Config
)
