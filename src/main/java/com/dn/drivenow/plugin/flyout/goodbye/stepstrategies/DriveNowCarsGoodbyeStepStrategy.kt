/*
 * Step that shows a list of car items under its title, with 0 as the image resource, and starts
 * the car animation once the main content has appeared.
 */
package com.dn.drivenow.plugin.flyout.goodbye.stepstrategies

import com.dn.drivenow.plugin.flyout.goodbye.GoodbyeFlyoutView
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem

class DriveNowCarsGoodbyeStepStrategy(view: GoodbyeFlyoutView, titleResId: Int, val carItems: List<GenericListItem>, val onScrollFinished: () -> Unit) : BaseGoodbyeStepStrategy(view, titleResId, 0) {

    override fun updateContent() {
        // The title and image are set before the car list is filled and shown.
        super.updateContent()
        view.setCarItemList(carItems)
        view.toggleCarsVisibility(true)
    }

    /**
     * onScrollFinished is handed to the view as the car animation's callback.
     */
    override fun onMainContentAppeared() = view.startCarsAnimation(onScrollFinished)

    override fun onAllContentDisappeared() {
        view.toggleCarsVisibility(false)
    }
}
