package com.draledor.common.eventbus.event

import android.view.View
import androidx.fragment.app.Fragment

/**
 * The tag is passed to the superclass only and is not kept as a property here. The superclass
 * receives the fragment's runtime class.
 */
class AttachFragmentEvent(
        val fragment: Fragment,
        fragmentTag: String,
        val isAddToBackStack: Boolean = false,

        /**
         * An optional ActionBar title to show when attaching this fragment
         * to the FragmentManager's parent Activity.
         */
        val actionBarTitle: String? = null,

        // animations

        var enterAnimation: Int = 0,
        var exitAnimation: Int = 0,
        var popEnterAnimation: Int = 0,
        var popExitAnimation: Int = 0,

        /**
         * List of shared elements to this [Fragment].
         */
        val sharedElements: List<Pair<View, String>>? = null
) : TransactionFragmentEvent(fragment.javaClass, fragmentTag) {
    /**
     * Replaces all four animations in one call after construction. Each defaults to 0.
     */
    fun setAnimations(
            enterAnimation: Int,
            exitAnimation: Int,
            popEnterAnimation: Int,
            popExitAnimation: Int) {
        this.enterAnimation = enterAnimation
        this.exitAnimation = exitAnimation
        this.popEnterAnimation = popEnterAnimation
        this.popExitAnimation = popExitAnimation
    }
}
