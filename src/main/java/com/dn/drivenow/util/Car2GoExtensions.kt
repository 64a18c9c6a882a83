package com.dn.drivenow.util

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.dn.drivenow.DnApplication
import com.dn.drivenow.event.action.dialog.ShowCar2GoDownloadDialogEvent
import com.dn.drivenow.event.action.dialog.ShowCar2GoOpenDialogEvent
import com.dn.drivenow.model.Car
import com.draledor.common.eventbus.SxEventBus

/**
 * Checks whether Car2Go App is installed.
 */
fun isCar2GoAppInstalled(): Boolean = isAppInstalled("com.car2go")

/**
 * Checks whether the user has a free Car2Go registration and the Car2Go App is not installed yet.
 */
fun isFreeCar2GoRegistrationAvailable(): Boolean =
        DnApplication.getUser_2()?.hasFreeCar2GoRegistration() == true && !isCar2GoAppInstalled()

/**
 * Checks whether user has already acknowledged download, in which case the dialog should not be
 * shown a second time.
 */
fun isDownloadCar2GoAcknowledged(): Boolean = DnApplication.getDevicePreferences().isDownloadCar2GoAcknowledged

/**
 * Checks whether user has already acknowledged open, in which case the dialog should not be
 * shown a second time.
 */
fun isOpenCar2GoAcknowledged(): Boolean = DnApplication.getDevicePreferences().isOpenCar2GoAcknowledged

/**
 * Opens the car2go app.
 */
fun openCar2GoAppDefault() = openApp("com.car2go")

/**
 * Launches car2go flow for opening the application on the given car.
 */
fun launchOpenCar2GoFlow(car: Car) {
    // Once acknowledged, the dialog is skipped and the app opens directly on the car.
    if (isOpenCar2GoAcknowledged()) {
        openCar2GoAppWithCar(car)
    } else {
        SxEventBus.postEvent(ShowCar2GoOpenDialogEvent(car))
    }
}

/**
 * Launches car2go flow for downloading the Car2go app
 */
fun launchDownloadCar2GoFlow(car: Car) {
    // Once acknowledged, the store page opens directly instead of the dialog.
    if (isDownloadCar2GoAcknowledged()) {
        openCar2GoAppLink()
    } else {
        SxEventBus.postEvent(ShowCar2GoDownloadDialogEvent(car))
    }
}

/**
 * Opens the car2go app in the application flow on the given car
 */
fun openCar2GoAppWithCar(car: Car, context: Context = DnApplication.getInstance()) {
    val intent = context.packageManager.getLaunchIntentForPackage("com.car2go")
    // Without a launch intent nothing opens. Otherwise the action and data are replaced so the app
    // receives the car link.
    if (intent != null) {
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(buildCar2GoCarUri(car))
        context.startActivity(intent)
    }
}

fun buildCar2GoCarUri(car: Car): String {
    return with(car) { "https://car2go.com/vehicle/%s?latlng=%s,%s".format(identifier, latitude, longitude) }
}

fun openCar2GoAppLink() = ActionUtils.openUrl(DnApplication.getInstance(), "https://play.google.com/store/apps/details?id=com.car2go")
