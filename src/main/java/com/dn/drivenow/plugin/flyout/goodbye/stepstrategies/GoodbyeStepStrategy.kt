package com.dn.drivenow.plugin.flyout.goodbye.stepstrategies

import android.os.Handler
import com.dn.drivenow.util.goodbyeFlyoutFadeOutDuration

abstract class GoodbyeStepStrategy {

    /**
     * The previous step is cleared first, then state, content and animation run in that order
     * after goodbyeFlyoutFadeOutDuration.
     */
    fun apply(clearPreviousAnimation: () -> Unit) {
        clearPreviousAnimation.invoke()
        // Handler() binds to the calling thread's Looper, so apply must be called on such a
        // thread.
        Handler().postDelayed({
            toggleState()
            updateContent()
            animate()
        }, goodbyeFlyoutFadeOutDuration)
    }

    abstract fun toggleState()

    abstract fun updateContent()

    abstract fun animate()

    open fun onMainContentAppeared() {
        // implemented by subclasses which need to respond to this events
    }

    abstract fun clear()

    open fun onAllContentDisappeared() {
        // implemented by subclasses which need to respond to this event

    }
}
