package com.dn.drivenow.appkit.model.crm.user

/**
 * Whether a recommended friend earns bonus minutes (and not monetary credits): see [SxDnCrmUserKt.isRecommendWithBonusMinutes].
 */
fun SxDnCrmUser?.isRecommendWithBonusMinutes(): Boolean = SxDnCrmUserKt.isRecommendWithBonusMinutes(this)
