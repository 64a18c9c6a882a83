/*
 * Base step with a title and an image; it differs only in collapsing the flyout rather than
 * setting bottom flyout state 4.
 */
package com.dn.drivenow.plugin.flyout.goodbye.stepstrategies

import com.dn.drivenow.plugin.flyout.goodbye.GoodbyeFlyoutView

class DriveNowCityExpansionGoodbyeStepStrategy(view: GoodbyeFlyoutView, titleResId: Int, imageResId: Int) : BaseGoodbyeStepStrategy(view, titleResId, imageResId) {

    override fun toggleState() = view.showCollapsed()

}
