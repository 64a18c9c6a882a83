/*
 * Drives a goodbye story in a bottom flyout as a chain of steps, each handled by a
 * GoodbyeStepStrategy built around the shared view. A step starts when a sticky
 * GoToGoodbyeStepEvent reaches onEvent on the main thread. updateState then builds that step's
 * strategy and, if it differs from the current one, clears the old one and stores the new one.
 * Strategies get presenter callbacks that post the next step, at once or after a delay, so the
 * story runs from DRIVENOW_WAS_BORN through the car, expansion, million-customer, join and
 * ShareNow car steps to PROMOCODE. The presenter also keeps the map's bottom padding in line with
 * the flyout height.
 */
package com.dn.drivenow.plugin.flyout.goodbye

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.appkit.util.GsonFactory
import com.dn.drivenow.event.MapPaddingDoUpdateEvent
import com.dn.drivenow.event.action.goodbye.DoRestartGoodbyeAnimationEvent
import com.dn.drivenow.event.action.goodbye.GoToGoodbyeStepEvent
import com.dn.drivenow.event.action.goodbye.STORY_STEP
import com.dn.drivenow.model.GoodbyeCar
import com.dn.drivenow.model.GoodbyeCarList
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutPresenter
import com.dn.drivenow.plugin.flyout.goodbye.stepstrategies.DriveNowCarsGoodbyeStepStrategy
import com.dn.drivenow.plugin.flyout.goodbye.stepstrategies.DriveNowCityExpansionGoodbyeStepStrategy
import com.dn.drivenow.plugin.flyout.goodbye.stepstrategies.DriveNowJoinsShareNowGoodbyeStepStrategy
import com.dn.drivenow.plugin.flyout.goodbye.stepstrategies.GoodbyeStepStrategy
import com.dn.drivenow.plugin.flyout.goodbye.stepstrategies.ShareNowCarsGoodbyeStepStrategy
import com.dn.drivenow.plugin.flyout.goodbye.stepstrategies.ThankyouGoodbyeStepStrategy
import com.dn.drivenow.plugin.flyout.goodbye.stepstrategies.gif.DriveNowMillionCustomersGoodbyeStepStrategy
import com.dn.drivenow.plugin.flyout.goodbye.stepstrategies.gif.DriveNowWasBornGoodbyeStepStrategy
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.util.ApplicationUtils
import com.dn.drivenow.util.goodbyeDriveNowExpansionStepDuration
import com.dn.drivenow.util.goodbyeFlyoutFadeOutDuration
import com.dn.drivenow.util.goodbyeMillionCustomersConfettiDuration
import com.dn.drivenow.util.openCar2GoAppLink
import com.draledor.common.eventbus.SxEventBus
import kotlin.math.log
import kotlin.math.roundToInt
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GoodbyeFlyoutPresenter : BottomFlyoutPresenter<GoodbyeFlyoutView>() {
    companion object

    // increasing number of cars mean that number of parts, that the whole range of a logarithm is divided into, should be large so that we can divide speed.
    // 800.0f - speed range
    fun carsCurrentItemScrollSpeed(numberOfItems : Int): Int = if(numberOfItems < 2) 300 else (800.0f / log(numberOfItems.toDouble(), 1.2)).roundToInt()

    /**
     * The strategy of the step now on screen, or null before the first step or after a step with
     * no strategy; updateState is its only writer here.
     */
    internal var currentStepStrategy : GoodbyeStepStrategy? = null

    /**
     * Collapsed height as a fraction of the basic height, minus one, so a smaller collapsed height
     * gives a negative value; for example 200 over 400 minus 1 gives -0.5.
     */
    override fun collapsedThreshold(): Float = DnApplication.getResourceFactory().getDimension(R.dimen.Drivenow_Goodbye_Flyout_collapsedHeight).toFloat() /
            DnApplication.getResourceFactory().getDimension(R.dimen.Drivenow_Goodbye_Flyout_basicHeight) - 1

    /**
     * The flyout is dismissed before the restart event goes out, so the replayed animation does
     * not start while the old flyout is still showing.
     */
    fun onReplayClicked() {
        view.forceDismiss()
        post(DoRestartGoodbyeAnimationEvent())
    }

    /**
     * Passed to the born step as its GIF-finished callback; the sticky event comes back through
     * onEvent and moves to the car step.
     */
    fun onDriveNowWasBornStepFinished() {
        SxEventBus.postStickyEvent(GoToGoodbyeStepEvent(STORY_STEP.DRIVENOW_CARS))
    }

    /**
     * City expansion is posted at once and the million-customer step after
     * goodbyeDriveNowExpansionStepDuration, so the expansion step has no callback of its own and
     * lasts for exactly that delay.
     */
    fun onDriveNowCarsScrollFinished() {
        SxEventBus.postStickyEvent(GoToGoodbyeStepEvent(STORY_STEP.DRIVENOW_CITY_EXPANSION))
        SxEventBus.postStickyEventDelayed(GoToGoodbyeStepEvent(STORY_STEP.DRIVENOW_MILLION_CUSTOMERS), goodbyeDriveNowExpansionStepDuration)
    }

    fun onOneMillionCustomersStepStarted() {
        // The delay is the confetti duration minus the fade-out duration, so the join step is
        // requested one fade-out before the confetti would end.
        SxEventBus.postStickyEventDelayed(GoToGoodbyeStepEvent(STORY_STEP.SHARENOW_JOIN), goodbyeMillionCustomersConfettiDuration - goodbyeFlyoutFadeOutDuration)
    }

    fun onJoinShareNowStepShown() {
        SxEventBus.postStickyEventDelayed(GoToGoodbyeStepEvent(STORY_STEP.SHARENOW_CARS), goodbyeFlyoutFadeOutDuration)
    }

    /**
     * Because the subscription is sticky, a presenter registered after a step was posted still
     * receives the last posted step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: GoToGoodbyeStepEvent) {
        updateState(event.step)
     }

    fun updateState(step : STORY_STEP) {
        val newStrategy = getStepStrategy(step)
        // The check uses the strategies' equals, and getStepStrategy builds a fresh instance on
        // every call.
        if(newStrategy == currentStepStrategy) {
            return
        }
        // The old strategy is cleared only when a new one exists; when getStepStrategy returns
        // null, clear is skipped but the field still becomes null on the next line.
        newStrategy?.apply { currentStepStrategy?.clear() }
        currentStepStrategy = newStrategy
    }

    fun onShareNowCarsScrollFinished() {
        SxEventBus.postStickyEventDelayed(GoToGoodbyeStepEvent(STORY_STEP.PROMOCODE), goodbyeFlyoutFadeOutDuration)
    }

    override fun onBackPressed(): Boolean = false

    override fun dismiss() {
        view.dismiss()
    }

    override fun onBottomFlyoutHeightChanged(height: Int, animated: Boolean, forced: Boolean) {
        // The bottom padding is the flyout height less the mapShift dimension; for example a
        // height of 600 and a shift of 100 give 500.
        val mapPaddingBottom = height - DnApplication.getResourceFactory().getDimension(R.dimen.Drivenow_Goodbye_Flyout_mapShift)
        postSticky(
                MapPaddingDoUpdateEvent(
                        paddingTop = 0,
                        paddingRight = 0,
                        paddingLeft = 0,
                        paddingBottom = mapPaddingBottom,
                        isShouldUpdateMapViewsPadding = animated,
                        isShouldUpdateMapPosition = forced,
                        isShouldDisplayMapOverlay = shouldDisplayMapOverlay()))
    }

    /**
     * Builds a new strategy on each call and wires each one to the callback that advances the
     * story; steps not listed here give null.
     */
    fun getStepStrategy(step : STORY_STEP) : GoodbyeStepStrategy? {
         return when(step) {
            STORY_STEP.DRIVENOW_WAS_BORN -> {
                DriveNowWasBornGoodbyeStepStrategy(view = view,
                        titleResId = R.string.flyout_goodbye_drivenow_was_born_title,
                        imageResId = R.drawable.ic_migration_anim,
                        onGifAnimationFinished = this::onDriveNowWasBornStepFinished)
            }

            STORY_STEP.DRIVENOW_CARS -> {
                // Each call reads and parses the car list from an asset file, so the work is
                // repeated whenever this step is built.
                val driveNowCarsList = GsonFactory.createStandardGson().fromJson(ApplicationUtils.loadJsonFromAssets(DnApplication.getInstance(),
                        "goodbye_dn_cars.json"), GoodbyeCarList::class.java)
                DriveNowCarsGoodbyeStepStrategy(view = view,
                        titleResId = R.string.flyout_goodbye_drivenow_cars_title,
                        carItems = wrapGoodbyeCars(driveNowCarsList),
                        onScrollFinished = this::onDriveNowCarsScrollFinished)
            }
            STORY_STEP.DRIVENOW_CITY_EXPANSION -> {
                DriveNowCityExpansionGoodbyeStepStrategy(view = view, titleResId = R.string.flyout_goodbye_drivenow_expanding_title, imageResId = 0)
            }

            STORY_STEP.DRIVENOW_MILLION_CUSTOMERS -> {
                DriveNowMillionCustomersGoodbyeStepStrategy(view = view,
                        titleResId = R.string.flyout_goodbye_one_million_customers_title,
                        imageResId = 0,
                        onStepStarted = this::onOneMillionCustomersStepStarted)
            }

            STORY_STEP.SHARENOW_JOIN -> {
                DriveNowJoinsShareNowGoodbyeStepStrategy(view = view,
                        titleResId = R.string.flyout_goodbye_drivenow_joins_sharenow_title,
                        onStepShown = this::onJoinShareNowStepShown)
            }

            STORY_STEP.SHARENOW_CARS -> {
                val shareNowCarsList = GsonFactory.createStandardGson().fromJson(ApplicationUtils.loadJsonFromAssets(DnApplication.getInstance(),
                        "goodbye_sn_cars.json"), GoodbyeCarList::class.java)
                ShareNowCarsGoodbyeStepStrategy(view = view,
                        titleResId = R.string.flyout_goodbye_sharenow_cars_title,
                        carItems = wrapGoodbyeCars(shareNowCarsList),
                        onScrollFinished = this::onShareNowCarsScrollFinished)
            }

            // The last step has no callback, so nothing here posts a step after it.
            STORY_STEP.PROMOCODE -> {
                 ThankyouGoodbyeStepStrategy(view = view,
                                             titleResId = R.string.flyout_goodbye_promocode_title,
                                             imageResId = R.drawable.ic_share_now_goodbye_logo)
            }
            else -> null
        }
    }

    /**
     * Wraps each car in a list item, keeping the input order; an empty input gives an empty list.
     */
    fun wrapGoodbyeCars(goodbyeCars: List<GoodbyeCar>): List<GenericListItem> = goodbyeCars.map { GenericListItemGoodbyeCarItem(it) }

    fun onGoToShareNowClicked() {
        openCar2GoAppLink()
    }

}
