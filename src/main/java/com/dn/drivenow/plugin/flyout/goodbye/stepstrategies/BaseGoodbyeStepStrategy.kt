/*
 * Default step behaviour for the goodbye flyout: it sets content from a title string resource and
 * an image resource, and the view's completion callbacks drive the subclass hooks.
 */
package com.dn.drivenow.plugin.flyout.goodbye.stepstrategies

import com.dn.drivenow.DnApplication
import com.dn.drivenow.plugin.flyout.goodbye.GoodbyeFlyoutView

open class BaseGoodbyeStepStrategy(val view: GoodbyeFlyoutView, val titleResId: Int, val imageResId: Int) : GoodbyeStepStrategy() {

    override fun toggleState() {
        view.setBottomFlyoutState(4)
    }

    override fun updateContent() {
        view.setTitle(DnApplication.getInstance().getString(titleResId))
        view.setImageViewContent(imageResId)
    }

    override fun animate() {
        // onMainContentAppeared runs only once the view reports its start animation has finished.
        view.startAnimation {
            onMainContentAppeared()
        }
    }

    override fun clear() {
        view.hideContent {
            onAllContentDisappeared()
        }
    }
}
