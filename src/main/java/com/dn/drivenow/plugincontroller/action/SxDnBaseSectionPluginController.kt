/*
 * Supplies the screen transition animations and back-stack behaviour shared by section screens
 * shown by a single-fragment controller. Every animation hook picks a bottom slide while the view
 * manager reports an empty back stack and a horizontal slide otherwise. Sections are always added
 * to the back stack and answer true to hiding on home click.
 */
package com.dn.drivenow.plugincontroller.action

import androidx.fragment.app.Fragment
import com.dn.drivenow.R
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController
import com.dn.drivenow.util.ViewManager

abstract class SxDnBaseSectionPluginController<ShowFragmentTriggerEvent : Any, FragmentType : Fragment>(fragment: Class<out FragmentType>) : SxDnSingleFragmentPluginController<ShowFragmentTriggerEvent, FragmentType>(fragment) {

    /**
     * All four hooks ignore the event argument; only the back-stack state at call time selects the
     * resource.
     */
    override fun createEnterAnimationResId(event: ShowFragmentTriggerEvent): Int {
        return if (ViewManager.isBackStackEmpty()) {
            R.anim.slide_in_bottom
        } else {
            R.anim.slide_in_to_left
        }
    }

    override fun createExitAnimationResId(event: ShowFragmentTriggerEvent?): Int {
        return if (ViewManager.isBackStackEmpty()) {
            R.anim.slide_out_bottom
        } else {
            R.anim.slide_out_to_left
        }
    }

    override fun createPopEnterAnimationResId(event: ShowFragmentTriggerEvent): Int {
        return if (ViewManager.isBackStackEmpty()) {
            R.anim.slide_in_bottom
        } else {
            R.anim.slide_in_to_right
        }
    }

    override fun createPopExitAnimationResId(event: ShowFragmentTriggerEvent?): Int {
        return if (ViewManager.isBackStackEmpty()) {
            R.anim.slide_out_bottom
        } else {
            R.anim.slide_out_to_right
        }
    }

    override fun shouldBeAddedToBackStack(): Boolean {
        return true
    }

    override fun shouldHideOnHomeClick(): Boolean {
        return true
    }
}
