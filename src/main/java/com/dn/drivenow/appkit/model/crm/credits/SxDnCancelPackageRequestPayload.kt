/*
 * Pairs a package id with an account type for a request to cancel a package.
 */
package com.dn.drivenow.appkit.model.crm.credits

import com.dn.drivenow.appkit.model.SxDnAccountType

class SxDnCancelPackageRequestPayload(val packageId: String, val account: SxDnAccountType)
