/*
 * Shows an action sheet for switching the account type, marking the row that matches the current
 * type as checked. The current type is kept through the Parcelable extra property, so an extra of
 * any other type clears it and leaves no row checked. Each row carries an account-changed event
 * whose flag is false only for BUSINESS.
 */
package com.dn.drivenow.plugin.actionsheetdialog.accounttype

import android.os.Parcelable
import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.event.ReservationOptionAccountChangedEvent
import com.dn.drivenow.plugin.actionsheetdialog.ActionSheetDialogPresenter
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.ListItemAccountTypeSwitchDialog

class AccountTypeSwitchPresenter : ActionSheetDialogPresenter() {
    var currentAccountType: SxDnAccountType? = null
    private val tracking = AccountTypeSwitchTracking.INSTANCE

    override var extra: Parcelable?
        get() = currentAccountType
        set(extra) {
            currentAccountType = extra as? SxDnAccountType
        }

    override fun getListItems(): List<GenericListItem> = SxDnAccountType.values().map {
        ListItemAccountTypeSwitchDialog(it, isChecked(it), ReservationOptionAccountChangedEvent(it != SxDnAccountType.BUSINESS))
    }

    override fun getTitleText() = res?.getString(R.string.plantrip_section_overview_account_text) ?: throw KotlinNullPointerException()

    override fun getTracking() = tracking

    fun isChecked(accountType: SxDnAccountType) = accountType == currentAccountType

    override fun onItemSelected(item: GenericListItem, position: Int) {
        // Re-picking the already checked row is not passed to the base handler, so no change event
        // goes out for it; the dialog closes either way.
        if (item is ListItemAccountTypeSwitchDialog && !item.isChecked) {
            super.onItemSelected(item, position)
        }
        view?.dismiss()
    }
}
