/*
 * Fills the car flyout when the selected map item is a Car2Go car and decides what its action
 * button says and does. The label and the reserve action follow one priority: open the installed
 * app, otherwise offer free registration when available, otherwise download the app. Each branch
 * logs its own analytics action with the city id as label. Remote config and user changes arrive
 * as sticky main-thread events and refresh the button and promo box.
 */
package com.dn.drivenow.plugin.flyout.car

import android.net.Uri

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.event.FirebaseRemoteConfigChangedEvent
import com.dn.drivenow.event.MapItemSelectedEvent
import com.dn.drivenow.event.action.ShowUriContentEvent
import com.dn.drivenow.event.sticky.UserChangedEvent
import com.dn.drivenow.model.Car
import com.dn.drivenow.util.isCar2GoAppInstalled
import com.dn.drivenow.util.isFreeCar2GoRegistrationAvailable
import com.dn.drivenow.util.launchDownloadCar2GoFlow
import com.dn.drivenow.util.launchOpenCar2GoFlow
import com.dn.drivenow.util.LanguageUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Car2GoCarFlyoutPresenter : BaseCarFlyoutPresenter<Car2GoCarFlyoutView>() {

    private val resources: DnResources = DnApplication.getResourceFactory()

    /**
     * Reads the last sticky MapItemSelectedEvent; if none was posted, or its flag is null, the
     * result is false.
     */
    override fun isSelectedValidCar(): Boolean = getSticky(MapItemSelectedEvent::class.java)?.isCar2GoCarSelected
            ?: false

    /**
     * Always a new empty list, so setupSelectedCar ends up showing exactly one car.
     */
    override fun sortCarList(): MutableList<Car> = mutableListOf()

    override fun setupSelectedCar(selectedCar: Car) {
        val carList = sortCarList()
        carList.add(selectedCar)
        view.setItemList(carList)
        // The list holds only selectedCar, so indexOf gives 0.
        view.setItem(selectedCar, carList.indexOf(selectedCar))
    }

    fun updateData(car: Car) {
        view.updateCarViewState(car)
    }

    /**
     * Order matters: an installed app wins over a registration offer even when both apply, and
     * only the registration text is upper-cased with LanguageUtils.LOCALE_DEFAULT.
     */
    private fun getButtonText(): String = when {
        isCar2GoAppInstalled() -> resources.getString(R.string.open_sharenow_text)
        isFreeCar2GoRegistrationAvailable() -> resources.getString(R.string.free_sharenow_registration_text).toUpperCase(LanguageUtils.LOCALE_DEFAULT)
        else -> resources.getString(R.string.download_sharenow_text)
    }

    fun updateActions() {
        view.updateActionButton(getButtonText())
        // The promo box depends on registration availability alone, whether or not the app is
        // installed.
        view.updatePromoBox(isFreeCar2GoRegistrationAvailable())
    }

    fun onPromoBoxClick() {
        trackActionCar2GoClicked("Car", "FreeC2GRegistrationPromoBoxClick")
        openCar2GoFreeRegistrationLink()
    }

    /**
     * Uses the same branch order as getButtonText, so the action matches the current label.
     */
    fun onReserveCarClicked() {
        when {
            isCar2GoAppInstalled() -> {
                trackActionCar2GoClicked("Car", "OpenC2GAppClick")
                launchOpenCar2GoFlow(initialSelectedCar)
            }

            isFreeCar2GoRegistrationAvailable() -> {
                trackActionCar2GoClicked("Car", "FreeC2GRegistrationActionButtonClick")
                openCar2GoFreeRegistrationLink()
            }

            else -> {
                trackActionCar2GoClicked("Car", "InstallC2GAppClick")
                launchDownloadCar2GoFlow(initialSelectedCar)
            }
        }
    }

    fun openCar2GoFreeRegistrationLink() {
        // Posts nothing when there is no user, no registration data or no link; otherwise opens
        // the link through ShowUriContentEvent.
        DnApplication.getUser_2()?.freeCar2GoRegistration?.carFlyoutLink?.let { link -> post(ShowUriContentEvent(Uri.parse(link))) }
    }

    fun trackActionCar2GoClicked(category: String, action: String) {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel(category, action)
    }

    /**
     * Being sticky, it also receives the latest config event at registration, so the button is
     * filled right away.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: FirebaseRemoteConfigChangedEvent) {
        updateActions()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserChangedEvent) {
        updateActions()
        // Unlike a config change, a user change also re-adjusts the flyout UI.
        view.adjustCarFlyoutUi()
    }
}
