/*
 * Collapsed title-and-image step that launches confetti and then runs the default animation.
 * onStepStarted fires only after that animation reports the main content appeared, not when the
 * step begins.
 */
package com.dn.drivenow.plugin.flyout.goodbye.stepstrategies.gif

import com.dn.drivenow.plugin.flyout.goodbye.GoodbyeFlyoutView
import com.dn.drivenow.plugin.flyout.goodbye.stepstrategies.BaseGoodbyeStepStrategy

class DriveNowMillionCustomersGoodbyeStepStrategy(
        view: GoodbyeFlyoutView,
        titleResId: Int,
        imageResId: Int,
        val onStepStarted: () -> Unit) : BaseGoodbyeStepStrategy(view, titleResId, imageResId) {

    override fun toggleState() {
        view.showCollapsed()
    }

    override fun onMainContentAppeared() = onStepStarted.invoke()

    override fun animate() {
        view.launchConfetti()
        super.animate()
    }
}
