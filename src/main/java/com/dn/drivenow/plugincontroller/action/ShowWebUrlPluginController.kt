/*
 * Shows a web page fragment for each ShowWebUrlEvent by handing the event to the base
 * onCapturedEvent; WebUrlPlugin builds the fragment from the whole event. The page joins the back
 * stack, fades in quickly on enter and pop-enter, and slides out to the bottom on exit and
 * pop-exit.
 */
package com.dn.drivenow.plugincontroller.action

import com.dn.drivenow.R
import com.dn.drivenow.plugin.weburl.WebUrlFragment
import com.dn.drivenow.plugin.weburl.WebUrlPlugin
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController
import org.greenrobot.eventbus.Subscribe

class ShowWebUrlPluginController : SxDnSingleFragmentPluginController<ShowWebUrlEvent, WebUrlFragment>(WebUrlFragment::class.java) {

    @Subscribe
    fun onEvent(event: ShowWebUrlEvent) {
        super.onCapturedEvent(event)
    }

    override fun createFragment(event: ShowWebUrlEvent): WebUrlFragment {
        return WebUrlPlugin.createFragment(event)
    }

    override fun shouldBeAddedToBackStack(): Boolean {
        return true
    }

    override fun createEnterAnimationResId(event: ShowWebUrlEvent): Int {
        return R.anim.short_fade_in
    }

    /**
     * Exit and pop-exit share slide_out_bottom, so leaving looks the same whether the page is
     * replaced or popped.
     */
    override fun createExitAnimationResId(event: ShowWebUrlEvent?): Int {
        return R.anim.slide_out_bottom
    }

    override fun createPopEnterAnimationResId(event: ShowWebUrlEvent): Int {
        return R.anim.short_fade_in
    }

    override fun createPopExitAnimationResId(event: ShowWebUrlEvent?): Int {
        return R.anim.slide_out_bottom
    }
}
