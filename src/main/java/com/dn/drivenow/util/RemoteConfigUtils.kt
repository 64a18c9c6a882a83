package com.dn.drivenow.util

import com.dn.drivenow.event.FirebaseRemoteConfigChangedEvent
import com.draledor.common.eventbus.SxEventBus

/**
 * Whether the "fast lane 2" rental start (PIN entry in the app) is switched on by the remote config.
 */
fun isFastLane2FeatureEnabled(): Boolean =
    SxEventBus.getSticky(FirebaseRemoteConfigChangedEvent::class.java)?.fastLane2Feature ?: false
