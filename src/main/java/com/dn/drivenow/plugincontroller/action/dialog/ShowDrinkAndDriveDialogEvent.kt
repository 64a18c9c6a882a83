/*
 * Holds the car, account type and error for the drink-and-drive dialog. @Parcelize generates its
 * Parcel code.
 */
package com.dn.drivenow.plugincontroller.action.dialog

import android.os.Parcelable

import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.SxDnError
import com.dn.drivenow.model.Car

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ShowDrinkAndDriveDialogEvent(val car: Car, val accountType: SxDnAccountType, val error: SxDnError) :
    Parcelable
