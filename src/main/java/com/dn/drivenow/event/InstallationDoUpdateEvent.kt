package com.dn.drivenow.event

/**
 * Event informs subscribers about updating the installation device with a new push-token.
 *
 *  @param deviceToken token of the device that should be updated.
 *  @param active if true(default) this will set device status to active.
 *  @param reset if true indicates that token should be reset
 */
class InstallationDoUpdateEvent @JvmOverloads constructor(
        val deviceToken: String,
        val active: Boolean = true,
        val reset: Boolean = true)
