/*
 * Base for steps whose image plays as an animated gif. Playback starts with onGifAnimationFinished
 * as its callback once the main content appears, and it is switched off after clear hides all
 * content.
 */
package com.dn.drivenow.plugin.flyout.goodbye.stepstrategies.gif

import com.dn.drivenow.plugin.flyout.goodbye.GoodbyeFlyoutView
import com.dn.drivenow.plugin.flyout.goodbye.stepstrategies.BaseGoodbyeStepStrategy

abstract class GifGoodbyeStepStrategy(
        view: GoodbyeFlyoutView,
        titleResId: Int,
        imageResId: Int,
        val onGifAnimationFinished: () -> Unit) : BaseGoodbyeStepStrategy(view, titleResId, imageResId) {

    override fun onMainContentAppeared() = view.toggleGifAnimation(true, onGifAnimationFinished)

    override fun onAllContentDisappeared() = view.toggleGifAnimation(false)
}
