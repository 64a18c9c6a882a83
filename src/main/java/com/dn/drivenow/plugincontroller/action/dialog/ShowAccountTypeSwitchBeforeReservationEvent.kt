package com.dn.drivenow.plugincontroller.action.dialog

import com.dn.drivenow.model.Car
import com.dn.drivenow.plugin.actionsheetdialog.ActionSheetDialogPlugin

/**
 * Shows account type selection as an action sheet dialog object.
 *
 * @see ShowActionSheetDialogPluginController
 */
class ShowAccountTypeSwitchBeforeReservationEvent(car: Car) : ShowActionSheetDialogEvent(
    ActionSheetDialogPlugin.Config(ActionSheetDialogPlugin.Type.ACCOUNT_TYPE_BEFORE_RESERVATION, car)
)
