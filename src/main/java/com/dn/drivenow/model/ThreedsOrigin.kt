/*
 * Lists three origins whose toString lower-cases the name, e.g. BUYPACKAGEOFFER gives
 * buypackageoffer.
 */
package com.dn.drivenow.model

import com.dn.drivenow.util.LanguageUtils

enum class ThreedsOrigin {
    CREATERESERVATION,
    SWITCHBILLINGACCOUNT,
    BUYPACKAGEOFFER;

    override fun toString(): String {
        return super.toString().toLowerCase(LanguageUtils.LOCALE_DEFAULT)
    }
}
