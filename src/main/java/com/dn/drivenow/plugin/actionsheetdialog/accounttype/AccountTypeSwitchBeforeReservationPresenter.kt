/*
 * Shows an action sheet listing every account type before this car is reserved; each row carries a
 * reservation request event for the car and that type. Tracking is built lazily with a category
 * that depends on whether the car is in a parking space. Both the action button and any item
 * selection close the dialog.
 */
package com.dn.drivenow.plugin.actionsheetdialog.accounttype

import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.event.ReservationRequestDoRunEvent
import com.dn.drivenow.model.Car
import com.dn.drivenow.plugin.actionsheetdialog.ActionSheetDialogPresenter
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.ListItemAccountTypeSwitchDialog

class AccountTypeSwitchBeforeReservationPresenter(private val car: Car) : ActionSheetDialogPresenter() {
    @get:JvmName("lazyTracking")
    private val tracking by lazy {
        AccountTypeSwitchBeforeReservationTracking(getTrackingCategory())
    }

    override fun getListItems(): List<GenericListItem> = SxDnAccountType.values().map {
        ListItemAccountTypeSwitchDialog(it, false, ReservationRequestDoRunEvent(car, it))
    }

    override fun getTitleText() = res?.getString(R.string.plantrip_section_overview_account_text) ?: throw KotlinNullPointerException()

    override fun getTracking() = tracking

    /**
     * Gives "CarDetail" for a car in a parking space and "Car" otherwise; the lazy tracker reads
     * it only once, on first use.
     */
    fun getTrackingCategory() = if (car.isInParkingSpace) "CarDetail" else "Car"

    override fun onActionButtonClick() {
        getTracking().actionButtonClick()
        view?.dismiss()
    }

    override fun onItemSelected(item: GenericListItem, position: Int) {
        if (item is ListItemAccountTypeSwitchDialog) {
            super.onItemSelected(item, position)
        }
        view?.dismiss()
    }
}
