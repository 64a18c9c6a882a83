/*
 * Groups a list of special offers into one filter option with a fixed icon; the copy constructor
 * also carries over the selection flag.
 */
package com.dn.drivenow.plugin.carfilter.filteroptions

import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.SxDnSpecialOffer

class SpecialOfferType(val offers: List<SxDnSpecialOffer>) : FilterOption() {
    constructor(specialOfferType: SpecialOfferType) : this(specialOfferType.offers) {
        isSelected = specialOfferType.isSelected
    }

    val iconResourceId = R.drawable.ic_filter_special_offer

    fun hasOffers() = offers.isNotEmpty()
}
