/*
 * Subscribes to environment-change dialog events and shows an EnvironmentChangeDialogFragment
 * through the single-fragment base controller. It leaves shouldDisplayFragment to the base class
 * default. It only customizes the back-stack setting and the enter and pop-exit slide animations.
 */
package com.dn.drivenow.plugincontroller.action.dialog

import com.dn.drivenow.R
import com.dn.drivenow.event.action.dialog.ShowEnvironmentChangeDialogEvent
import com.dn.drivenow.plugin.environmentchange.EnvironmentChangeDialogFragment
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController

import org.greenrobot.eventbus.Subscribe

class ShowEnvironmentChangeDialogPluginController :
    SxSingleFragmentPluginController<ShowEnvironmentChangeDialogEvent, EnvironmentChangeDialogFragment>(
        EnvironmentChangeDialogFragment::class.java
    ) {

    @Subscribe
    fun onEvent(event: ShowEnvironmentChangeDialogEvent) {
        super.onCapturedEvent(event)
    }

    override fun shouldBeAddedToBackStack(): Boolean = false

    /**
     * The fragment is created without arguments, so nothing from the event reaches it.
     */
    override fun createFragment(event: ShowEnvironmentChangeDialogEvent) = EnvironmentChangeDialogFragment()

    /**
     * Only the enter and pop-exit animations are overridden, so the dialog slides up from the
     * bottom on show and back down when popped.
     */
    override fun createEnterAnimationResId(event: ShowEnvironmentChangeDialogEvent): Int = R.anim.slide_in_bottom

    override fun createPopExitAnimationResId(event: ShowEnvironmentChangeDialogEvent): Int = R.anim.slide_out_bottom
}
