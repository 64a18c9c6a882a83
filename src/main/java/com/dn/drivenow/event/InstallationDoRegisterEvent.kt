package com.dn.drivenow.event

/**
 * Event informs subscribers about registering the installation device with the given push-token.
 *
 *  @param deviceToken token to registered new device
 *  @param reset if true indicates that token should be reset
 */
class InstallationDoRegisterEvent @JvmOverloads constructor(val deviceToken: String? = null, val reset: Boolean = true)
