/*
 * Supplies the content for the reserve dialog. setItem stores the Car; the positive action saves
 * the open acknowledgement in device preferences and then calls openCar2GoAppWithCar with that
 * car.
 */
package com.dn.drivenow.plugin.textdialog.presenter

import android.os.Parcelable

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.model.Car
import com.dn.drivenow.persistence.DnDevicePreferences
import com.dn.drivenow.util.openCar2GoAppWithCar

class Car2GoOpenDialogPresenter(resources: DnResources) : TextDialogPresenterResourceBased(resources) {

    /**
     * The preferences are fetched from the application instance once, when the presenter is
     * constructed.
     */
    private val prefs: DnDevicePreferences = DnDevicePreferences.getInstance(DnApplication.getInstance())
    /**
     * Because this field is lateinit, setItem must run before doPositiveAction; otherwise
     * UninitializedPropertyAccessException is thrown.
     */
    private lateinit var car: Car

    override fun doPositiveAction() {
        setOpenCar2GoAcknowledged()

        openCar2GoAppWithCar(car)
    }

    override fun getViewTrackingName(): String {
        return "/dialog_reserve_car2go_car"
    }

    override fun getTitleResId(): Int {
        return R.string.dialog_open_sharenow_title_text
    }

    override fun getMainText(): String {
        return getStringResource(R.string.dialog_open_sharenow_description_text)
    }

    override fun getNegativeTextResId(): Int {
        return R.string.word_cancel
    }

    override fun getPositiveTextResId(): Int {
        return R.string.dialog_reserve_action
    }

    override fun setItem(item: Parcelable) {
        // An item of any other type makes the cast throw ClassCastException.
        car = item as Car
    }

    fun setOpenCar2GoAcknowledged() {
        prefs.setOpenCar2GoAcknowledged(true)
    }

}
