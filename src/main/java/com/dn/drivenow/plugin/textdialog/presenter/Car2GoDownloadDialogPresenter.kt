/*
 * Supplies the content for the dialog that offers the Google Play download. On confirm, it stores
 * an acknowledgement flag in DnDevicePreferences and then calls openCar2GoAppLink.
 */
package com.dn.drivenow.plugin.textdialog.presenter

import android.os.Parcelable

import com.dn.drivenow.R
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.model.Car
import com.dn.drivenow.persistence.DnDevicePreferences
import com.dn.drivenow.util.openCar2GoAppLink

class Car2GoDownloadDialogPresenter : TextDialogPresenterResourceBased {

    /**
     * This field is set only by the two-argument constructor. Because prefs is lateinit, an
     * instance built with resources alone throws UninitializedPropertyAccessException once
     * doPositiveAction or setDownloadCar2GoAcknowledged runs.
     */
    private lateinit var prefs: DnDevicePreferences

    constructor(resources: DnResources, prefs: DnDevicePreferences) : this(resources) {
        this.prefs = prefs
    }

    constructor(resources: DnResources) : super(resources) {
    }

    override fun doPositiveAction() {
        // The acknowledgement is written before the link opens, so it is already stored when
        // control leaves for the other app.
        setDownloadCar2GoAcknowledged()

        openCar2GoAppLink()
    }

    override fun getViewTrackingName(): String {
        return "/dialog_download_car2go_app"
    }

    override fun getTitleResId(): Int {
        return R.string.dialog_download_sharenow_title_text
    }

    override fun getMainText(): String {
        // The description resource must hold one format placeholder; the Google Play word fills
        // it, and the same resource also labels the positive button.
        return String.format(
                getStringResource(R.string.dialog_download_sharenow_description_text),
                getStringResource(R.string.word_google_play))
    }

    override fun getNegativeTextResId(): Int {
        return R.string.word_cancel
    }

    override fun getPositiveTextResId(): Int {
        return R.string.word_google_play
    }

    override fun setItem(item: Parcelable) {
        // Any item that is not a Car makes this cast throw ClassCastException.
        val car = item as Car
    }

    fun setDownloadCar2GoAcknowledged() {
        prefs.setDownloadCar2GoAcknowledged(true)
    }

}
