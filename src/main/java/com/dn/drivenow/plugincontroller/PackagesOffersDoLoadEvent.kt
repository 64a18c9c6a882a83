package com.dn.drivenow.plugincontroller

/**
 * Asks for the packages that the logged-in customer can buy; answered with a [PackagesOffersLoadedEvent].
 */
class PackagesOffersDoLoadEvent
