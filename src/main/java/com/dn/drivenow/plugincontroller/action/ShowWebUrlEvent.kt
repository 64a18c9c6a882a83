/*
 * Holds the address that WebUrlPlugin receives, with the whole event, when building the page
 * fragment.
 */
package com.dn.drivenow.plugincontroller.action

data class ShowWebUrlEvent(val url: String)
