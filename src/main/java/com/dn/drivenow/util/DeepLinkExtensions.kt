package com.dn.drivenow.util

import android.net.Uri
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.notifications.model.CarRadarPayload
import com.dn.drivenow.notifications.model.DeepLinkNotificationPayload
import org.apache.commons.lang3.StringUtils

/**
 * Only the exact lowercase text "true" gives true; a missing parameter, "TRUE" or "1" gives false.
 */
fun Uri.getBooleanParameterFromUri(param: String) =
    getQueryParameter(param)?.let { it == "true" } ?: false

fun getStringParameterFromUri(deepLinkData: Uri, param: String) =
    deepLinkData.getQueryParameter(param)

fun parsePushNotificationPayloadToDeepLink(payload: DeepLinkNotificationPayload, sectionId: String): Uri {
    val packageId = payload.packageId
    val packageIdPath = packageId?.let { "/$it" } ?: ""
    val accountType = getAccountTypePath(payload.accountType)
    val deepLinkString = "drivenow://mobile/$sectionId$packageIdPath?account=$accountType"
    return Uri.parse(deepLinkString)
}

fun CarRadarPayload.parseCarRadarNotificationPayloadToDeepLink(reserve: Boolean) = run {
    val deepLinkString = "drivenow://mobile/cars/$carId?lat=${location?.latitude}&long=${location?.longitude}&reserve=$reserve"
    // parkingSpaceId is appended only when it is not null, empty or whitespace.
    Uri.parse((if (!StringUtils.isBlank(parkingSpaceId)) "$deepLinkString&parkingSpaceId=$parkingSpaceId" else deepLinkString))
}

val CAR_RADAR_URI = Uri.parse("drivenow://mobile/carradar")
val DELETE_CAR_RADAR_URI = Uri.parse("drivenow://mobile/carradar?delete=true")

fun getAccountTypePath(type: SxDnAccountType?) = when(type) {
    SxDnAccountType.BUSINESS -> "business"
    else -> "private"
}
