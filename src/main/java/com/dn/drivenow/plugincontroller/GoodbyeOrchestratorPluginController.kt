/*
 * Runs a goodbye story as a chain of steps, each posted as a sticky GoToGoodbyeStepEvent; every
 * handler reads that sticky step to decide what comes next. The story starts when the logo
 * animation completes or on a restart request. It moves to DRIVENOW_WAS_BORN once a map marker
 * animation ends during the zoom step with a city selected. After that, each finished flyout image
 * animation advances it along a fixed mapping.
 */
package com.dn.drivenow.plugincontroller

import android.content.Context

import com.dn.drivenow.event.KittLogoAnimationCompletedEvent
import com.dn.drivenow.event.MapMarkerAnimationEndedEvent
import com.dn.drivenow.event.action.goodbye.DoRestartGoodbyeAnimationEvent
import com.dn.drivenow.event.action.goodbye.GoToGoodbyeStepEvent
import com.dn.drivenow.event.action.goodbye.GoodbyeFlyoutImageAnimationFinishedEvent
import com.dn.drivenow.event.action.goodbye.STORY_STEP
import com.dn.drivenow.event.sticky.CitySelectedEvent
import com.dn.drivenow.util.loadLocalCitiesOrRepostExisting
import com.draledor.common.eventbus.SxEventBus
import com.draledor.common.eventbus.plugincontroller.SxPluginController

import org.greenrobot.eventbus.Subscribe

class GoodbyeOrchestratorPluginController(val context: Context) : SxPluginController() {

    @Subscribe
    fun onEvent(event: KittLogoAnimationCompletedEvent) {
        // A sticky step already present means the story has started, so a repeated logo completion
        // does not reset it.
        if (getStickyEvent(GoToGoodbyeStepEvent::class.java) != null) return

        startGoodbyeAnimation()
    }

    /**
     * Always begins at CITIES_MUNICH_ZOOM whatever the current step is, so a restart replaces any
     * later sticky step.
     */
    fun startGoodbyeAnimation() {
        loadLocalCitiesOrRepostExisting(context)
        postSticky(GoToGoodbyeStepEvent(STORY_STEP.CITIES_MUNICH_ZOOM))
    }

    @Subscribe
    fun onEvent(event: DoRestartGoodbyeAnimationEvent) {
        startGoodbyeAnimation()
    }

    @Subscribe
    fun onEvent(event: MapMarkerAnimationEndedEvent) {
        val currentStep = getStickyEvent(GoToGoodbyeStepEvent::class.java)?.step

        // Only the zoom step advances here, and only once a city selection is sticky; otherwise
        // the marker event is ignored.
        if (currentStep != STORY_STEP.CITIES_MUNICH_ZOOM) return
        if (SxEventBus.getSticky(CitySelectedEvent::class.java) == null) return

        postSticky(GoToGoodbyeStepEvent(STORY_STEP.DRIVENOW_WAS_BORN))
    }

    @Subscribe
    fun onEvent(event: GoodbyeFlyoutImageAnimationFinishedEvent) {
        // For example, SHARENOW_JOIN yields SHARENOW_CARS; any other step, or no sticky step at
        // all, yields null, so nothing is posted.
        val nextStep: STORY_STEP? = when (SxEventBus.getSticky(GoToGoodbyeStepEvent::class.java)?.step) {
            STORY_STEP.DRIVENOW_WAS_BORN -> { STORY_STEP.DRIVENOW_CARS }
            STORY_STEP.DRIVENOW_MILLION_CUSTOMERS -> { STORY_STEP.SHARENOW_JOIN }
            STORY_STEP.SHARENOW_JOIN -> { STORY_STEP.SHARENOW_CARS }
            else -> { null }
        }

        if (nextStep != null) {
            postSticky(GoToGoodbyeStepEvent(nextStep))
        }
    }
}
