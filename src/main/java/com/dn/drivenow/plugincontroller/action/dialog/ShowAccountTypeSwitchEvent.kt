package com.dn.drivenow.plugincontroller.action.dialog

import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.plugin.actionsheetdialog.ActionSheetDialogPlugin

/**
 * Shows account type selection as an action sheet dialog object.
 *
 * @see ShowActionSheetDialogPluginController
 */
class ShowAccountTypeSwitchEvent(
    selectedAccountType: SxDnAccountType,
    val isFromOverview: Boolean = false
) : ShowActionSheetDialogEvent(
    ActionSheetDialogPlugin.Config(ActionSheetDialogPlugin.Type.ACCOUNT_TYPE, selectedAccountType)
)
