/*
 * Asks for a CRM user reload, optionally bypassing the cache.
 */
package com.dn.drivenow.plugincontroller

class CrmUserDoUpdateEvent @JvmOverloads constructor(val bypassCache: Boolean = false)
