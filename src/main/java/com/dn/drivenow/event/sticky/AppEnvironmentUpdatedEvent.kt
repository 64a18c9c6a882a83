/*
 * Event carrying an AppEnvironment together with a clearCache flag, both fixed at construction.
 */
package com.dn.drivenow.event.sticky

import com.dn.drivenow.appkit.model.AppEnvironment

class AppEnvironmentUpdatedEvent(val clearCache: Boolean,
                                 val appEnvironment: AppEnvironment)
