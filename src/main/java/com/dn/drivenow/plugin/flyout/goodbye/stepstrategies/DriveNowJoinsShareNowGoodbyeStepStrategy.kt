/*
 * Title-only step, with 0 as the image resource, that collapses the flyout and calls onStepShown
 * after the view reports the main content has appeared.
 */
package com.dn.drivenow.plugin.flyout.goodbye.stepstrategies

import com.dn.drivenow.plugin.flyout.goodbye.GoodbyeFlyoutView

class DriveNowJoinsShareNowGoodbyeStepStrategy(view: GoodbyeFlyoutView, titleResId: Int, val onStepShown: () -> Unit) : BaseGoodbyeStepStrategy(view, titleResId, 0) {

    override fun toggleState() {
        view.showCollapsed()
    }

    override fun onMainContentAppeared() {
        onStepShown.invoke()
    }
}
