/*
 * Turns a ShowWebUrlEvent into a WebUrlFragment that loads the event's URL.
 */
package com.dn.drivenow.plugin.weburl

import com.dn.drivenow.plugincontroller.action.ShowWebUrlEvent

object WebUrlPlugin {

    fun createFragment(event: ShowWebUrlEvent): WebUrlFragment {
        return WebUrlFragment.newInstance(event.url)
    }
}
