/*
 * Wraps one car type as a filter option, exposing its image URL after
 * UrlWrapperUtils.replaceDensity and whether it belongs to the CAR2GO group.
 */
package com.dn.drivenow.plugin.carfilter.filteroptions

import com.dn.drivenow.appkit.model.SxDnCarGroup
import com.dn.drivenow.appkit.model.SxDnCarType
import com.dn.drivenow.util.wrapper.UrlWrapperUtils

data class CarType(val carTypeData: SxDnCarType) : FilterOption() {
    var adjustedCarTypeImageUrl = UrlWrapperUtils.replaceDensity(carTypeData.imageUrl)

    val isCar2Go: Boolean
        get() = carTypeData.group == SxDnCarGroup.CAR2GO
}
