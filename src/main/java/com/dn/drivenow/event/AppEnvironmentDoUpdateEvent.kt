/*
 * Plain message class wrapping one app environment, so equality is by identity.
 */
package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.AppEnvironment

class AppEnvironmentDoUpdateEvent(val appEnvironment: AppEnvironment)
