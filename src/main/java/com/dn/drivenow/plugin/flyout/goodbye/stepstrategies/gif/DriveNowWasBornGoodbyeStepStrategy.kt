package com.dn.drivenow.plugin.flyout.goodbye.stepstrategies.gif

import com.dn.drivenow.plugin.flyout.goodbye.GoodbyeFlyoutView

/**
 * Gif step with no behaviour of its own: all of its hooks come from GifGoodbyeStepStrategy, with
 * the given callback.
 */
class DriveNowWasBornGoodbyeStepStrategy(view: GoodbyeFlyoutView, titleResId: Int, imageResId: Int, onGifAnimationFinished: () -> Unit) : GifGoodbyeStepStrategy(view, titleResId, imageResId, onGifAnimationFinished)
