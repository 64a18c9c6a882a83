/*
 * Carries the package id, the account type and an optional payment token for a request to buy a
 * package.
 */
package com.dn.drivenow.appkit.model.crm.credits

import com.dn.drivenow.appkit.model.SxDnAccountType

data class SxDnBuyPackageRequestPayload(val packageId: String,
                                        val account: SxDnAccountType,
                                        val paymentToken: String?)
